package com.meldatec.mobile.cfc_companion_app

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivityTest
import com.meldatec.mobile.cfc_companion_app.activities.tutorial.TutorialActivity
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SeededSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.server.TestServer

/** The start: the launcher activity's routing by the stored state. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = ApplicationProvider.getApplicationContext<CfcAppBase>()
    private val prefs get() = CfcAppBase.getSharedPrefsInstance()

    @Before
    fun setUp() {
        TestServer.start()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
    }

    /** Opens the app as Android does: the manifest's launcher activity. */
    private fun launch(): MainActivity = launching().get()

    private fun launching(): ActivityController<MainActivity> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launcher.setClassName(app, name)).setup()
        SeededSession.idle()
        return controller
    }

    private fun destination(activity: MainActivity): Int {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.navController.currentDestination!!.id
    }

    /** A seeded user with a session opens the app and reaches the tracking screen. */
    private fun reachTracking(): MainActivity {
        SeededSession.signIn("dave@examplecorp.test", "dave-pass-1")
        prefs.markFirstLaunchDone().markLoggedIn()
        val activity = launch()
        SeededSession.waitFor("the tracking screen") { destination(activity) == R.id.trackingFragment }
        return activity
    }

    @Test
    fun firstLaunchReachesTheTutorial() {
        val activity = launch()
        assertEquals(TutorialActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * The launcher stays below the tutorial; Get started puts login in the tutorial's place, so a
     * good login goes back to the launcher, which now shows tracking.
     */
    @Test
    fun firstLaunchEndsOnTrackingAfterLogin() {
        TestServer.reset()
        val main = launching()
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        main.pause().stop()
        tutorial.findViewById<ViewPager>(R.id.tutorial_view_pager).currentItem = 3
        tutorial.findViewById<View>(R.id.get_started_btn).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(tutorial).nextStartedActivity.component!!.className)
        assertTrue(tutorial.isFinishing)

        val login = LoginActivityTest.logIn("dave@examplecorp.test", "dave-pass-1")
        shadowOf(login).setIsTaskRoot(false)
        SeededSession.waitFor("the login to go back") { login.isFinishing }
        assertNull(shadowOf(login).nextStartedActivity)
        main.restart().resume()
        SeededSession.waitFor("the tracking screen") { destination(main.get()) == R.id.trackingFragment }
    }

    @Test
    fun withoutSessionReachesLogin() {
        prefs.markFirstLaunchDone()
        val activity = launch()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun seededUserReachesTrackingWithTheBottomBar() {
        val activity = reachTracking()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(5, bar.menu.size())
    }

    @Test
    fun aBottomBarSwitchShowsItsScreenAloneAboveTheBar() {
        val activity = reachTracking()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bar.selectedItemId = R.id.action_scorecard
        SeededSession.idle()
        // The screen put into R.id.root_layout reaches down to the bar and hides the nav host's screen.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.root_layout)!!.requireView()
        val host = activity.findViewById<View>(R.id.nav_host_fragment)
        assertEquals(bar.top, screen.bottom)
        assertTrue(screen.top <= host.top && screen.bottom >= host.bottom)
        assertEquals(255, (screen.background as ColorDrawable).alpha)
        assertTrue(screen.isClickable)
    }

    @Test
    fun userWithoutOpenCampaignReachesNoChallenge() {
        SeededSession.signIn("olga@example.org", "olga-pass-1", inChallenge = false)
        prefs.markFirstLaunchDone().markLoggedIn()
        val activity = launch()
        SeededSession.waitFor("the no-challenge screen") { destination(activity) == R.id.noChallengeFragment }
    }

    /** The app is closed while its start-up refresh is still under way: the late answer is dropped. */
    @Test
    fun closingTheAppDuringTheStartUpRefreshDropsItsAnswer() {
        SeededSession.signIn("dave@examplecorp.test", "dave-pass-1")
        prefs.markFirstLaunchDone().markLoggedIn()
        val refreshedBefore = prefs.tokenRefreshTimer
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        // A coroutine's uncaught exception goes to the thread's handler: on a device, a crash.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Not setup(), which runs the main looper: the answer arrives only once the activity is gone.
            val main = Robolectric.buildActivity(MainActivity::class.java, launcher).create().start().resume()
            main.pause().stop().destroy()
            SeededSession.waitFor("the refreshed user") { prefs.tokenRefreshTimer != refreshedBefore }
            SeededSession.idle()
            assertNull(shadowOf(main.get()).nextStartedActivity)
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(listOf<Throwable>(), crashes)
    }

    /** Back in the app after the server ended the session: login opens and the loading dialog is gone. */
    @Test
    fun aRestartAfterTheSessionEndedOpensLoginWithoutTheLoadingDialog() {
        SeededSession.signIn("dave@examplecorp.test", "dave-pass-1")
        prefs.markFirstLaunchDone().markLoggedIn()
        val main = launching()
        SeededSession.waitFor("the tracking screen") { destination(main.get()) == R.id.trackingFragment }
        main.pause().stop()
        TestServer.reset() // the server ends every session
        val shownBefore = ShadowDialog.getShownDialogs().size
        // restart() runs the main looper, so the refused refresh may already have closed the dialog here.
        main.restart()
        val loading = ShadowDialog.getShownDialogs().drop(shownBefore).filterIsInstance<AlertDialog>().single()
        main.resume()
        SeededSession.waitFor("login") { shadowOf(main.get()).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertFalse(loading.isShowing)
    }
}
