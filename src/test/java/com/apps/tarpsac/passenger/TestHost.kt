package com.apps.tarpsac.passenger

import android.content.Context
import android.os.Looper
import com.apps.data.repository.UserRestRepository
import com.apps.data.source.local.PreferencesHelper
import com.apps.domain.base.MultipleCallback
import com.apps.domain.base.RepositoryRestCallback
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
    /**
     * Port 0 lets the OS pick a free port, which is released again when use closes the socket. The
     * properties are set only when TestHost is first touched, so that must happen before anything
     * reads them.
     */
    val port: Int = ServerSocket(0).use { it.localPort }.also {
        System.setProperty("api.base.url", "http://127.0.0.1:$it/")
        System.setProperty("tracer.base.url", "http://127.0.0.1:$it/route/")
    }

    fun startServer(trackerIntervalMs: Long = 2000): StandInServer = StandInServer.start(port, trackerIntervalMs)

    /** Runs the main looper, where Retrofit hands the answers, until the condition holds. */
    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        // The deadline is wall-clock time. Each turn advances 10 ms of looper time and sleeps 10
        // ms of real time, so answers from network threads can arrive and then run. A condition
        // that already holds returns at once.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** A token from the server, through the app's own login call. */
    fun serverToken(username: String = "45678912", password: String = "pasajero123"): String {
        var user: User? = null
        // Only onSuccess sets user, so a refused login never ends the wait normally.
        UserRestRepository().loginUser(username, password, "", object : RepositoryRestCallback {
            override fun onSuccess(response: Any, message: String) { user = response as User }
            override fun onFailure(e: Exception) = throw e
            override fun onServerError(response: Any, codeError: Int) = throw response as Exception
        })
        waitUntil { user != null }
        return user!!.token
    }

    /** What a MultipleCallback was told. */
    class Answer(var result: Any? = null, var error: String? = null, var code: Int = 0, var index: Int = -1)

    fun await(call: (MultipleCallback) -> Unit): Answer {
        val answer = Answer()
        call(object : MultipleCallback {
            override fun onSuccess(response: Any, message: String, index: Int) { answer.result = response; answer.index = index }
            override fun onError(message: String, index: Int) { answer.error = message; answer.index = index }
            override fun onServerError(message: String, codeError: Int, index: Int) {
                answer.error = message; answer.code = codeError; answer.index = index
            }
        })
        /**
         * -1 is the not-yet-answered mark, so any of the three callbacks ends the wait.
         */
        waitUntil { answer.index != -1 }
        return answer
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
