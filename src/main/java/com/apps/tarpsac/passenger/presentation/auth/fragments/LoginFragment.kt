/*
 * Login screen fragment that checks that both fields are filled in, passes the credentials to
 * LoginPresenter and reacts to its callbacks. The presenter is built once in onCreate and reports
 * back through the LoginsOnView methods here. showLoadingIndicator toggles the loader view,
 * showMessage shows a snackbar, and loginSuccess opens the passenger home. Callbacks can arrive
 * late, so they use view? or isAdded checks instead of requireView.
 */
package com.apps.tarpsac.passenger.presentation.auth.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.apps.tarpsac.base.BaseFragment
import com.apps.tarpsac.passenger.R
import com.apps.tarpsac.passenger.presentation.auth.presenters.LoginPresenter
import com.apps.tarpsac.passenger.presentation.home.activities.HomePassengerActivity
import com.apps.tarpsac.utils.showSnackBar

class LoginFragment : BaseFragment(), LoginPresenter.LoginsOnView {
    private lateinit var presenter: LoginPresenter
    private lateinit var appContext: Context

    companion object {
        fun newInstance() = LoginFragment()
    }

    override fun getContextEnvirment(): Context {
        // The application context, so a login answer that arrives after the fragment is detached
        // (a rotation, or leaving the screen) still stores the session.
        return appContext
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context is captured here rather than read on each call, because requireContext
        // throws once the fragment is detached, and getContextEnvirment depends on it.
        appContext = requireContext().applicationContext
        presenter=LoginPresenter(this)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        return inflater.inflate(R.layout.login_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

         // A click runs validate first, and loginUser is called only if validate passes; the
         // loader then stays visible until the presenter answers.
         requireView().findViewById<AppCompatTextView>(R.id.btiLogin).setOnClickListener {

             if (validate()) {

                 presenter.loginUser(
                         email = requireView().findViewById<AppCompatEditText>(R.id.etiUsername).text.toString(),
                         password = requireView().findViewById<AppCompatEditText>(R.id.etiPassword).text.toString(),
                         fcm = ""
                 )
             }
        }

    }

    override fun showMessage(message: String, index: Int) {
        // The index argument is ignored and -1 is always passed on. Nothing is shown once the view
        // has been destroyed.
        view?.showSnackBar(message, -1)
    }

    override fun loginSuccess() {
        // Navigation needs an attached fragment, so a success that arrives after detaching is
        // dropped, even though the presenter has already saved the session.
        if (!isAdded) return
        nextData(
                activity = HomePassengerActivity::class.java,
                bundle = null,
                notDestroy = false
        )
    }

    override fun showLoadingIndicator(active: Boolean) {
        if (active) {
            view?.findViewById<View>(R.id.loader)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.loader)?.visibility = View.GONE
        }
    }

    /**
     * Checks the username first, then the password, and stops at the first empty field with that
     * field's message. Text made only of spaces counts as filled in.
     */
    private fun validate(): Boolean {

        if (requireView().findViewById<AppCompatEditText>(R.id.etiUsername).text.isNullOrEmpty()) {
            showMessage("Debe ingresar el DNI")
            return false
        }

        if (requireView().findViewById<AppCompatEditText>(R.id.etiPassword).text.isNullOrEmpty()) {
            showMessage("Debe ingresar un password")
            return false
        }

        return true
    }
}
