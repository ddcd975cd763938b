/*
 * Asks the server for the current user with the stored token and turns the answer into view calls.
 * A returned User is saved as the session. A 401 means the login expired, and any other failure
 * shows its message.
 */
package com.apps.tarpsac.presentation

import android.content.Context
import com.apps.data.repository.UserRestRepository
import com.apps.data.source.local.PreferencesHelper
import com.apps.data.source.remote.response.BaseError
import com.apps.domain.base.MultipleCallback
import com.apps.domain.iteractor.UserIteractor
import com.apps.domain.model.User
import com.apps.tarpsac.base.Presenter

/**
 * Checks the stored session against the server with the stored token.
 */
class LoadPresenter(view: LoadOnView) : Presenter<LoadPresenter.LoadOnView>(), MultipleCallback {

    private val interactor = UserIteractor(UserRestRepository())

    private val preferencesHelper = PreferencesHelper()

    /**
     * The view is set during construction because the view getter throws until setView has run.
     */
    init {
        setView(view)
    }

    interface LoadOnView : OnView {
        fun getContextEnvirment(): Context
        fun validateSessionSuccess()
        fun loginExpired()
        fun errorServer(message: String)
    }

    fun validateUser() {
        // A missing token is sent as an empty string rather than skipping the call.
        interactor.me(preferencesHelper.getToken(view.getContextEnvirment()) ?: "", this)
    }

    override fun onSuccess(response: Any, message: String, index: Int) {
        // The response must be a User; any other type makes this cast throw.
        preferencesHelper.saveUserSession(view.getContextEnvirment(), response as User)
        view.validateSessionSuccess()
    }

    override fun onError(message: String, index: Int) {
        view.errorServer(message)
    }

    override fun onServerError(message: String, codeError: Int, index: Int) {
        if (codeError == BaseError.UNAUTHORIZED) view.loginExpired() else view.errorServer(message)
    }
}
