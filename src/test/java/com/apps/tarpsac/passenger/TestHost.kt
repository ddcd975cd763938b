package com.apps.tarpsac.passenger

import android.content.Context
import android.os.Looper
import com.apps.data.source.local.PreferencesHelper
import com.apps.domain.model.Itinerary
import com.apps.domain.model.User
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.net.ServerSocket
import java.time.Duration

/**
 * One port for the test JVM, since ServiceFactory reads its URL once; each test starts its own
 * stand-in server on it.
 */
object TestHost {
    val port: Int = ServerSocket(0).use { it.localPort }.also {
        System.setProperty("api.base.url", "http://127.0.0.1:$it/")
        System.setProperty("tracer.base.url", "http://127.0.0.1:$it/route/")
    }

    fun startServer(trackerIntervalMs: Long = 2000): StandInServer = StandInServer.start(port, trackerIntervalMs)

    /** Runs the main looper, where Retrofit hands the answers, until the condition holds. */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** Stores a session as a login does. */
    fun storeSession(context: Context, vararg routes: Itinerary) {
        val user = User().apply {
            first_name = "Ana"
            last_name = "Quispe"
            username = "45678912"
            listRoute = routes.toList()
        }
        PreferencesHelper().saveUserSession(context, user)
    }
}
