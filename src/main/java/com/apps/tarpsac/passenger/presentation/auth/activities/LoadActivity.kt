/*
 * Shows a loading screen while LoadPresenter checks the stored session, then routes on its answer:
 * success opens the passenger home, and an expired login clears the session and returns to login.
 * A server error shows its message and a reload button. The reload button puts the widgets back
 * into the loading state and runs the same check again, so the screen switches between a loading
 * state and a retry state.
 */
package com.apps.tarpsac.passenger.presentation.auth.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.apps.data.source.local.PreferencesHelper
import com.apps.tarpsac.base.BaseActivity
import com.apps.tarpsac.passenger.R
import com.apps.tarpsac.passenger.presentation.home.activities.HomePassengerActivity
import com.apps.tarpsac.presentation.LoadPresenter

class LoadActivity : BaseActivity(), LoadPresenter.LoadOnView {

    private lateinit var presenter : LoadPresenter

    override fun getContextEnvirment(): Context {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load)

        presenter=LoadPresenter(this)

        // The check starts as soon as the layout is set, and its result comes back through the
        // LoadOnView callbacks below.
        presenter.validateUser()

        findViewById<Button>(R.id.btn_reload).setOnClickListener{
            findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            findViewById<TextView>(R.id.messageBox).text="Cargando..."
            findViewById<Button>(R.id.btn_reload).visibility=View.GONE
            presenter.validateUser()
        }
    }

    override fun validateSessionSuccess() {
        nextData(HomePassengerActivity::class.java,null, false)
    }

    override fun loginExpired() {
        PreferencesHelper().clearSession(this)
        showToast("Su sesión ha expirado, por seguridad vuelva a iniciar sesión")
        nextDataClearActivity(LoginActivity::class.java,null, false)
    }

    override fun errorServer(message: String) {
        // These three lines undo the three widget changes made by the reload listener.
        findViewById<TextView>(R.id.messageBox).text = message
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        findViewById<Button>(R.id.btn_reload).visibility=View.VISIBLE
    }

    override fun showLoadingIndicator(active: Boolean) {
        nextData(HomePassengerActivity::class.java,null, true)
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

}
