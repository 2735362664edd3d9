/*
 * Signs a seeded user in against the test server the way the login screen would, and provides the
 * calls, looper idling and polling that the tests build on. signIn resets the server, logs in over
 * plain HTTP, copies the returned cookies into shared prefs and loads the user through
 * UserApiCalls. call then reuses those prefs for authenticated requests. waitFor alternates
 * main-looper idling with short sleeps, because replies arrive on other threads.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubs.server.TestServer
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** A seeded user of the backend stand-in, signed in and loaded as the login screen leaves them. */
object SeededSession {
    /** inChallenge false: a user with no active campaign, whom getUser reports as status 1. */
    fun signIn(email: String, password: String, inChallenge: Boolean = true) {
        // Each sign-in starts from freshly seeded server state, so changes made by earlier tests
        // are dropped.
        TestServer.reset()
        val context = ApplicationProvider.getApplicationContext<CfcAppBase>()
        // FirebaseApp is initialised only once per application; initialising the default app a
        // second time would throw.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build())
        }
        val c = connection("GET", "/v1/auth/login/me")
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("$email:$password".toByteArray()))
        // A failed login stops the test here instead of surfacing later as a missing cookie.
        assertEquals(200, c.responseCode)
        // Header names are compared ignoring case; first throws if no Set-Cookie header came back.
        val cookies = c.headerFields.entries.first { "set-cookie".equals(it.key, true) }.value
        // Takes the text between the first = and the first ;, so jwtToken=abc; Path=/ gives abc; a
        // missing cookie makes first throw.
        fun cookie(name: String) = cookies.first { it.startsWith("$name=") }.substringAfter("=").substringBefore(";")
        val prefs = CfcAppBase.getSharedPrefsInstance()
        prefs.setHeartRate(cookie("jwtToken"))
        prefs.setHeartBeat(cookie("XSRF-TOKEN"))
        prefs.setHeartBeatActive(cookie("refreshToken"))
        // The combined string holds both tokens in cookie syntax, each followed by a semicolon.
        prefs.setHeartRateActive("jwtToken=${cookie("jwtToken")}; XSRF-TOKEN=${cookie("XSRF-TOKEN")};")
        // Takes the first "id" number in the login body as the user's sid; the !! fails if there
        // is none.
        val sid = Regex("\"id\":(\\d+)").find(c.inputStream.bufferedReader().readText())!!.groupValues[1]
        prefs.setUserSid(sid)
        var loaded: Boolean? = null
        UserApiCalls().getUser(sid.toInt(), object : UserApiCalls.UserListener {
            override fun onStarted() {}
            override fun onSuccess() { loaded = true }
            override fun onFailure(status: Int, errorMessage: String) { loaded = false }
        })
        waitFor("the user") { loaded != null }
        // The outcome of getUser must match inChallenge: for a user without an active campaign,
        // the load is expected to report failure.
        assertEquals(inChallenge, loaded!!)
    }

    /** A request to the stand-in in the signed-in user's session; returns the reply's body. */
    fun call(method: String, path: String, body: String? = null): String {
        val prefs = CfcAppBase.getSharedPrefsInstance()
        val c = connection(method, path)
        // Sends as Authorization the value that signIn stored through setHeartRate from the
        // jwtToken cookie, and as X-XSRF-TOKEN the one stored through setHeartBeat.
        c.setRequestProperty("Authorization", prefs.heartRate)
        c.setRequestProperty("X-XSRF-TOKEN", prefs.heartBeat)
        if (body != null) {
            c.setRequestProperty("Content-Type", "application/json")
            // doOutput must be set before the body stream is opened; use closes the stream once
            // the body is written.
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // Integer division by 100 accepts any 2xx status, for example 201 / 100 = 2; any other
        // status fails the test.
        assertEquals(2, c.responseCode / 100)
        return c.inputStream.bufferedReader().readText()
    }

    private fun connection(method: String, path: String): HttpURLConnection =
        (URL(TestServer.start() + path).openConnection() as HttpURLConnection).apply { requestMethod = method }

    /**
     * Runs every task queued on Robolectric's paused main looper.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds; the stand-in answers on other threads. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is ten seconds from the first poll.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            // The condition is checked after idling, so work posted by a reply runs before it is
            // read. The deadline is checked only when the condition fails, and check throws
            // IllegalStateException naming what was awaited.
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
