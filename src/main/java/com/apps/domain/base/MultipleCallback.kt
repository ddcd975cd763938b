/*
 * Callbacks for indexed requests that report a success with a response, a local error, or a server
 * error with a code.
 */
package com.apps.domain.base

interface MultipleCallback {
    fun onError(message: String, index: Int)
    fun onSuccess(response: Any, message: String, index: Int)
    fun onServerError(message: String, codeError: Int, index: Int)
}
