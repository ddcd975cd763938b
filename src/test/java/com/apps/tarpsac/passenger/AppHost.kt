package com.apps.tarpsac.passenger

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.apps.tarpsac.passenger.presentation.auth.activities.LoginActivity
import com.apps.tarpsac.passenger.presentation.home.activities.HomePassengerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.time.Duration

/**
 * The host's part of a start (README): serves the stand-in server on -Dstandin.port, starts the
 * manifest's launcher activity, follows the screens it opens and prints what each shows. With
 * -Dusername and -Dpassword it types them into the login screen and taps login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class AppHost {

    @Test
    fun start() {
        // Port and tracker interval come from system properties, defaulting to 8090 and 2000 ms.
        val server = StandInServer.start(Integer.getInteger("standin.port", 8090), java.lang.Long.getLong("standin.tracker.interval", 2000))
        // Set before the first activity is built, so anything reading these properties then sees
        // the local server.
        System.setProperty("api.base.url", "http://127.0.0.1:${server.port}/")
        System.setProperty("tracer.base.url", "http://127.0.0.1:${server.port}/route/")
        val app = RuntimeEnvironment.getApplication()
        var intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails unless the manifest declares exactly one launcher activity.
        intent.setClassName(app, app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name)
        while (true) {
            // Each screen is built from the intent the previous one started; the loop ends when a
            // screen starts no app screen.
            val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            val activity = controller.get()
            val username = System.getProperty("username")
            // Credentials are typed only on the login screen and only when a username is given;
            // the password defaults to empty.
            if (activity is LoginActivity && username != null) {
                show(activity)
                activity.findViewById<TextView>(R.id.etiUsername).text = username
                activity.findViewById<TextView>(R.id.etiPassword).text = System.getProperty("password", "")
                activity.findViewById<View>(R.id.btiLogin).performClick()
            }
            // Waits up to 15 s for another app screen, or for home to show bus rows or its
            // message.
            run(15000) {
                nextScreen(activity) != null || activity is HomePassengerActivity &&
                        (activity.findViewById<RecyclerView>(R.id.rviHours).childCount > 0 ||
                                activity.findViewById<View>(R.id.textMessage).visibility == View.VISIBLE)
            }
            show(activity)
            controller.pause()
            // Reading nextStartedActivity pops the intent, so it is not seen again on the next
            // screen.
            intent = nextScreen(activity)?.also { shadowOf(activity).nextStartedActivity } ?: break
        }
        server.stop()
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds or the time is up. */
    private fun run(timeoutMs: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            // Looper time and real time both move 50 ms per step, so posted delays and real-time
            // server answers advance together.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** The next screen of the app the activity opened; the system's permission screen is left unanswered. */
    private fun nextScreen(activity: Activity): Intent? {
        val shadow = shadowOf(activity)
        // Drops started intents with no component, such as the permission request, until an app
        // screen is next or none is left.
        while (shadow.peekNextStartedActivity()?.component == null && shadow.nextStartedActivity != null) continue
        return shadow.peekNextStartedActivity()
    }

    private fun show(activity: Activity) {
        println("== Screen: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view hides all its children, so the check comes first.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Newlines are flattened so each text prints on one line.
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace("\n", " "))
        else -> emptyList()
    }
}
