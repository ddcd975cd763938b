/*
 * Minimal repository result contract: an exception on failure, or a response with a message on
 * success.
 */
package com.apps.domain.base

interface RepositoryCallback {
    fun onFailure(e: Exception)
    fun onSuccess(response: Any, message: String)

}
