/*
 * Shows the login form by placing a LoginFragment in the layout's container when the activity is
 * first created.
 */
package com.apps.tarpsac.passenger.presentation.auth.activities

import android.os.Bundle
import com.apps.tarpsac.base.BaseActivity
import com.apps.tarpsac.passenger.R
import com.apps.tarpsac.passenger.presentation.auth.fragments.LoginFragment

/**
 * Hosts the login form.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // After a recreation the fragment manager restores the existing fragment; commitNow adds
        // it at once, so its views exist when onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, LoginFragment.newInstance())
                    .commitNow()
        }
    }
}
