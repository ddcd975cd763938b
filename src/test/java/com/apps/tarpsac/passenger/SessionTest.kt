/*
 * Checks the session flow under Robolectric against the local server. Login stores the user and
 * token and opens home. The start-up check turns a stored token into home, login or a retry
 * screen. The profile screen closes the session, and RestRepositoryHelper maps HTTP codes and
 * exceptions to BaseError messages. A server is started before each test and stopped after it, and
 * one test stops it early to cut the connection. Activities answer asynchronously, so tests wait
 * with TestHost.waitUntil before asserting.
 */
package com.apps.tarpsac.passenger

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.apps.data.repository.RestRepositoryHelper
import com.apps.data.source.local.PreferencesHelper
import com.apps.data.source.remote.response.BaseError
import com.apps.domain.base.RepositoryRestCallback
import com.apps.tarpsac.passenger.presentation.auth.activities.LoadActivity
import com.apps.tarpsac.passenger.presentation.auth.activities.LoginActivity
import com.apps.tarpsac.passenger.presentation.home.activities.HomePassengerActivity
import com.apps.tarpsac.passenger.presentation.home.activities.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    private val app = RuntimeEnvironment.getApplication()
    private val preferences = PreferencesHelper()
    private var server: StandInServer? = null

    @Before
    fun startServer() {
        server = TestHost.startServer()
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    /**
     * Types the seeded passenger's number and the given password, then taps login. A controller
     * may be passed in so the caller can recreate the same activity afterwards.
     */
    private fun login(password: String, controller: ActivityController<LoginActivity> =
            Robolectric.buildActivity(LoginActivity::class.java).setup()): LoginActivity {
        val activity = controller.get()
        activity.findViewById<TextView>(R.id.etiUsername).text = "45678912"
        activity.findViewById<TextView>(R.id.etiPassword).text = password
        activity.findViewById<View>(R.id.btiLogin).performClick()
        return activity
    }

    @Test
    fun loginStoresSessionAndTokenThenOpensHome() {
        val activity = login("pasajero123")
        // Finishing marks the end of the login flow, after which the next started activity and the
        // stored session are checked.
        TestHost.waitUntil { activity.isFinishing }
        assertEquals(HomePassengerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val user = preferences.getUserSession(app)!!
        assertEquals("Ana Quispe", "${user.first_name} ${user.last_name}")
        assertEquals("ana@correo.pe", user.email)
        // The user's routes keep their order and itinerary ids through storage.
        assertEquals(listOf("Ruta 1 - Centro", "Ruta 2 - Miraflores", "Ruta 3 - Callao"), user.listRoute.map { it.label })
        assertEquals("101", user.listRoute[0].itinerary)
        // The token is stored with its "Token " prefix followed by word characters.
        assertTrue(preferences.getToken(app)!!.matches(Regex("Token \\w+")))
    }

    @Test
    fun loginAnswerAfterRotationStillStoresSession() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login("pasajero123", controller)
        // The activity is recreated before the answer arrives, so the test waits on the stored
        // session rather than on the activity.
        controller.recreate()
        TestHost.waitUntil { preferences.getUserSession(app) != null }
        assertEquals("45678912", preferences.getUserSession(app)!!.username)
    }

    @Test
    fun loginWithWrongPasswordShowsErrorAndStays() {
        val activity = login("equivocado")
        val message = { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        TestHost.waitUntil { message() != null }
        // A wrong password gives the generic BaseError.ERROR text in a snackbar; the loader is
        // hidden again and nothing is stored.
        assertEquals(BaseError.ERROR, message())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loader).visibility)
        assertFalse(activity.isFinishing)
        assertNull(preferences.getUserSession(app))
    }

    @Test
    fun sessionCheckOpensHomeWithValidToken() {
        // A valid token alone, with no stored user, is enough: the check fetches the user and
        // stores it.
        preferences.saveToken(app, TestHost.serverToken())
        val activity = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        TestHost.waitUntil { activity.isFinishing }
        assertEquals(HomePassengerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("45678912", preferences.getUserSession(app)!!.username)
    }

    @Test
    fun sessionCheckWithUnknownTokenClearsSessionAndOpensLogin() {
        // Both a session and an unknown token are stored, so the test shows that the 401 clears an
        // existing session.
        TestHost.storeSession(app)
        preferences.saveToken(app, "Token desconocido")
        val activity = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        TestHost.waitUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(preferences.getUserSession(app))
    }

    @Test
    fun sessionCheckShowsServerErrorAndRetryChecksAgain() {
        // With the server stopped, the check cannot connect, so the connection message and retry
        // button show and the progress hides.
        server!!.stop()
        server = null
        preferences.saveToken(app, "Token sin servidor")
        val activity = Robolectric.buildActivity(LoadActivity::class.java).setup().get()
        val retry = activity.findViewById<View>(R.id.btn_reload)
        TestHost.waitUntil { retry.visibility == View.VISIBLE }
        assertEquals(BaseError.ERROR_CONNECTION, activity.findViewById<TextView>(R.id.messageBox).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)
        // A new server and a valid token are set before retrying, so the second check succeeds.
        server = TestHost.startServer()
        preferences.saveToken(app, TestHost.serverToken())
        retry.performClick()
        // The retry button hides at once on click, before the new answer arrives.
        assertEquals(View.GONE, retry.visibility)
        TestHost.waitUntil { activity.isFinishing }
        assertEquals(HomePassengerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun profileShowsUserAndClosingSessionOpensLogin() {
        // The profile screen reads the stored session for the name and username it shows.
        TestHost.storeSession(app)
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("Ana Quispe", activity.findViewById<TextView>(R.id.tviUser).text.toString())
        assertEquals("45678912", activity.findViewById<TextView>(R.id.textView5).text.toString())
        activity.findViewById<View>(R.id.closeSession).performClick()
        assertNull(preferences.getUserSession(app))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // Closing the session clears it, starts login as a new task and finishes the profile
        // screen.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun repositoryHelperTurnsStatusAndFailuresIntoMessages() {
        // Each callback is recorded as text, so the whole mapping is checked in one ordered list.
        val seen = arrayListOf<String>()
        val callback = object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) {}
            override fun onFailure(e: Exception) { seen.add("failure ${e.message}") }
            override fun onServerError(response: Any, codeError: Int) { seen.add("$codeError ${(response as Exception).message}") }
        }
        // 401, 403 and 404 each get their own text, 409 gets the client text, 503 the server text,
        // and 400 and 500 both get the generic one.
        for (code in listOf(400, 401, 403, 404, 409, 500, 503)) RestRepositoryHelper.responseNotSuccessful(callback, code)
        // An IOException becomes the connection message, while an IllegalStateException gets the
        // generic text.
        RestRepositoryHelper.onFailure(callback, IOException("offline"))
        RestRepositoryHelper.onFailure(callback, IllegalStateException("bug"))
        // dataNotSuccessful reports a failure with the generic text. onException reports a server
        // error with the code it was given and the server text.
        RestRepositoryHelper.dataNotSuccessful(callback, "")
        RestRepositoryHelper.onException(callback, RuntimeException("mapping"), 200)
        assertEquals(listOf(
            "400 ${BaseError.ERROR}", "401 ${BaseError.ERROR_UNAUTHORIZED}", "403 ${BaseError.ERROR_FORBIDDEN}",
            "404 ${BaseError.ERROR_NOT_FOUND}", "409 ${BaseError.ERROR_CLIENT}", "500 ${BaseError.ERROR}",
            "503 ${BaseError.ERROR_SERVER}", "failure ${BaseError.ERROR_CONNECTION}", "failure ${BaseError.ERROR}",
            "failure ${BaseError.ERROR}", "200 ${BaseError.ERROR_SERVER}"
        ), seen)
    }
}
