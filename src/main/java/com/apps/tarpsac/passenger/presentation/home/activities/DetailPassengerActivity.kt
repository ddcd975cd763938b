/*
 * Shows a passenger map detail screen. The back arrow closes the activity, and tapping the save
 * card changes only that card's label and background color on screen, storing nothing.
 */
package com.apps.tarpsac.passenger.presentation.home.activities

import android.os.Bundle
import android.view.View

import com.apps.tarpsac.base.BaseActivity
import com.apps.tarpsac.passenger.R

import kotlinx.android.synthetic.main.passenger_map_detail_activity.*

class DetailPassengerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.passenger_map_detail_activity)
        iviBack.visibility = View.VISIBLE
        iviBack.setOnClickListener { finish() }

        // Repeated taps just reapply the same text and color.
        cdSave.setOnClickListener {
            tviState.text = "GUARDADO"
            cdSave.setCardBackgroundColor(
                resources.getColor(R.color.colorAccent)
            )
        }
    }
}
