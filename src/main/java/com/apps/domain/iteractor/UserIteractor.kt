/*
 * Turns UserRepository's login and current-user requests into MultipleCallback events tagged with
 * a request index. Each method forwards one repository call and relays success, failure or server
 * error. Failures and server errors are passed on as their localized message.
 */
package com.apps.domain.iteractor

import com.apps.domain.base.MultipleCallback
import com.apps.domain.base.RepositoryRestCallback
import com.apps.domain.repositories.UserRepository

class UserIteractor(private val mUserRepository: UserRepository) {


    /**
     * The fcm value is handed to the repository with the credentials unchanged, and this class
     * only adds the INDEX_LOGIN tag to the outcome.
     */
    fun loginUser(email: String, password: String, fcm: String, multipleCallback: MultipleCallback) {
        mUserRepository.loginUser(email, password, fcm, object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, INDEX_LOGIN)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, INDEX_LOGIN)
            }

            override fun onServerError(response: Any, codeError: Int) {
                // The response must be an Exception, since it is cast here to read its message.
                multipleCallback.onServerError((response as Exception).localizedMessage, codeError, INDEX_LOGIN)
            }
        })
    }

    fun me(token: String, multipleCallback: MultipleCallback) {
        mUserRepository.me(token, object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {
                multipleCallback.onSuccess(response, message, LOADUSER)
            }

            override fun onFailure(e: Exception) {
                multipleCallback.onError(e.localizedMessage, LOADUSER)
            }

            override fun onServerError(response: Any, codeError: Int) {
                multipleCallback.onServerError((response as Exception).localizedMessage, codeError, LOADUSER)

            }
        })
    }

    companion object {
        const val INDEX_LOGIN = 10
        const val LOADUSER = 10
    }
}
