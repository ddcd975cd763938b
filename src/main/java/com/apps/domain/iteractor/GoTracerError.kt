/*
 * Groups one integer constant, TIME_REQUEST, in a companion object.
 */
package com.apps.domain.iteractor

class GoTracerError {
    companion object {
        const val TIME_REQUEST = 109
    }
}
