/*
 * Shows a splash screen for two seconds, then opens LoadActivity if a user session is stored or
 * LoginActivity if none is, and finishes itself either way.
 */
package com.apps.tarpsac.passenger.presentation.auth.activities

import android.os.Bundle
import android.os.Handler
import com.apps.data.source.local.PreferencesHelper
import com.apps.tarpsac.base.BaseActivity

class SplashActivity : BaseActivity() {

    private  var preferencesHelper: PreferencesHelper?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preferencesHelper= PreferencesHelper()
        initUI()
    }

    private fun initUI(){

        // The session check runs right away; the splash stays until the delayed routing finishes it.
        val isAuth=preferencesHelper!!.getUserSession(this)!=null

        Handler().postDelayed({

            if(isAuth) {
                nextData(
                        activity = LoadActivity::class.java,
                        bundle = null,
                        notDestroy = true
                )

            }else{
                nextData(
                        activity = LoginActivity::class.java,
                        bundle = null,
                        notDestroy = true
                )
            }
            // finish runs after either route, so pressing Back on the next screen does not return
            // to the splash.
            finish()

        }, 2000)
    }
}
