/*
 * Login presenter that shows the loader, sends the credentials to UserIteractor with itself as the
 * callback, and hides the loader first whenever an answer comes back. A success must carry a User,
 * and its session and token are saved through the view's context before loginSuccess is called, so
 * the next screen can find them. Both error paths just pass the message to the view.
 */
package com.apps.tarpsac.passenger.presentation.auth.presenters

import android.content.Context
import com.apps.data.repository.UserRestRepository
import com.apps.data.source.local.PreferencesHelper
import com.apps.domain.base.MultipleCallback
import com.apps.domain.iteractor.UserIteractor
import com.apps.domain.model.User
import com.apps.tarpsac.base.Presenter

class LoginPresenter(view: LoginsOnView): Presenter<LoginPresenter.LoginsOnView>(), MultipleCallback {

    private val interactor: UserIteractor = UserIteractor(
            UserRestRepository()
    )

    private val preferencesHelper= PreferencesHelper()

    init {
        this.setView(view)
    }



    interface LoginsOnView: OnView {
        fun loginSuccess()
        fun getContextEnvirment(): Context
        fun showMessage(message: String, index: Int = -1)
    }

    fun loginUser(email: String, password: String,fcm:String) {
        view.showLoadingIndicator(true)
        interactor.loginUser(email, password,fcm, this)
    }

    override fun onSuccess(
            response: Any,
            message: String,
            index: Int
    ) {
        view.showLoadingIndicator(false)
        // Any other response type throws a ClassCastException here, after the loader has already
        // been hidden.
        val data = response as User
        preferencesHelper.saveUserSession(view.getContextEnvirment(),data)
        preferencesHelper.saveToken(view.getContextEnvirment(),data.token)
        view.loginSuccess()
    }

    override fun onError(
            message: String,
            index: Int
    ) {
        view.showLoadingIndicator(false)
        view.showMessage(message)
    }

    override fun onServerError(message: String, codeError: Int, index: Int) {
        view.showLoadingIndicator(false)
        view.showMessage(message)
    }

}
