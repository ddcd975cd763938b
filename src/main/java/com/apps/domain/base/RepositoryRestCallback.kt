/*
 * Extends RepositoryCallback with a third outcome: a server error that carries the response and a
 * code.
 */
package com.apps.domain.base

interface RepositoryRestCallback : RepositoryCallback {
    fun onServerError(response: Any, codeError: Int)
}
