/*
 * Shows the signed-in user's name and username from the stored session, and offers a logout
 * control that clears that session and moves to LoginActivity. The helper is created in onCreate
 * before initUI, which reads it.
 */
package com.apps.tarpsac.passenger.presentation.home.activities

import android.os.Bundle
import android.view.View

import com.apps.data.source.local.PreferencesHelper
import com.apps.tarpsac.base.BaseActivity
import com.apps.tarpsac.passenger.R
import com.apps.tarpsac.passenger.presentation.auth.activities.LoginActivity

import kotlinx.android.synthetic.main.activity_profile.*

class ProfileActivity : BaseActivity() {

    private var preferencesHelper: PreferencesHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // Must be assigned before initUI, whose non-null assertions would throw on a null helper.
        preferencesHelper = PreferencesHelper()
        initUI()
    }

    private fun initUI(){
        iviBack.visibility = View.VISIBLE
        iviProfile.visibility = View.GONE
        iviBack.setOnClickListener { finish() }

        val userSession = preferencesHelper!!.getUserSession(this)
        // With no stored session, the name and username labels keep whatever the layout defines.
        if(userSession != null){
            tviUser.text =userSession.first_name+" "+userSession.last_name
            textView5.text =userSession.username
        }

        closeSession.setOnClickListener {
            // The session is cleared before navigating, so LoginActivity opens with no stored
            // user.
            preferencesHelper!!.clearSession(this)
            nextDataClearActivity(LoginActivity:: class.java, null, false)
        }
    }
}
