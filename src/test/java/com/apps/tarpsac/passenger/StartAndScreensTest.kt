/*
 * Checks the app's start path and two screens under Robolectric, with no server. launchAndRoute
 * confirms that the launcher resolves to SplashActivity alone, lets its delay run on the paused
 * main looper, and reports which activity it opened. The first test calls it before and after
 * storing a session. The other two click through the login form and the detail screen and read
 * back the views.
 */
package com.apps.tarpsac.passenger

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.apps.domain.model.Itinerary
import com.apps.tarpsac.passenger.presentation.auth.activities.LoadActivity
import com.apps.tarpsac.passenger.presentation.auth.activities.LoginActivity
import com.apps.tarpsac.passenger.presentation.auth.activities.SplashActivity
import com.apps.tarpsac.passenger.presentation.home.activities.DetailPassengerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartAndScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * single() throws unless exactly one activity answers the launcher intent. nextStartedActivity
     * is taken from the shadow's record of started intents, so each call reads the intent its own
     * splash started.
     */
    private fun launchAndRoute(): String {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        assertEquals(SplashActivity::class.java.name, info.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertFalse(splash.isFinishing)
        // Two seconds of looper time let the splash's delayed work run; too short a wait leaves it
        // unfinished, and the next assert fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun splashRoutesToLoginWithoutSessionAndToLoadWithOne() {
        assertEquals(LoginActivity::class.java.name, launchAndRoute())
        // This must follow the first check: with a stored session, the same launch goes to
        // LoadActivity instead.
        TestHost.storeSession(app, Itinerary("1", "Ruta 1", "101"))
        assertEquals(LoadActivity::class.java.name, launchAndRoute())
    }

    @Test
    fun loginFormAsksForEachEmptyFieldAndSendsNothing() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fun snackbarAfterLogin(): String {
            activity.findViewById<View>(R.id.btiLogin).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The loader staying GONE is how the test sees that nothing was sent.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.loader).visibility)
            return activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
        }
        assertEquals("Debe ingresar el DNI", snackbarAfterLogin())
        activity.findViewById<TextView>(R.id.etiUsername).text = "45678912"
        assertEquals("Debe ingresar un password", snackbarAfterLogin())
    }

    @Test
    fun detailSaveCardShowsSavedInAccentAndBackCloses() {
        val activity = Robolectric.buildActivity(DetailPassengerActivity::class.java).setup().get()
        val card = activity.findViewById<CardView>(R.id.cdSave)
        card.performClick()
        assertEquals("GUARDADO", activity.findViewById<TextView>(R.id.tviState).text.toString())
        // cardBackgroundColor is a ColorStateList, so its default colour is what gets compared.
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), card.cardBackgroundColor.defaultColor)
        activity.findViewById<View>(R.id.iviBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
