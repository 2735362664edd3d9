/*
 * Checks the screen shown to a signed-in user who is in no challenge. When the server has an open
 * campaign, the screen names it, and its button joins it and then moves navigation to the loading
 * screen. When no campaign is open, whether the server reply names none or the stored user lacks
 * one, the screen says so and its button logs out to the login screen. The fragment sits in a
 * plain activity with no navigation host, so the tests build a navigation graph by hand from
 * destinations that are only names.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.NoChallenge

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavAction
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SeededSession
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApi
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApiService
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignWrapper
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoChallengeFragmentTest {
    /** Screens that are only names: the start (loading) screen and this one. */
    private class Screens : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination("screen")
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) = destination
        override fun popBackStack() = true
    }

    @Test
    fun joiningTheOpenCampaignProceedsToTheStart() {
        // Olga's client runs the Spring Move Challenge, which she has not joined.
        SeededSession.signIn("olga@example.org", "olga-pass-1", inChallenge = false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NoChallengeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val nav = NavHostController(activity)
        val screens = Screens()
        nav.navigatorProvider.addNavigator("screen", screens)
        // Destination 1 is the start and carries the join action, which leads to destination 2,
        // the one the join is expected to reach.
        val graph = NavGraph(NavGraphNavigator(nav.navigatorProvider))
        graph.addDestination(screens.createDestination().apply {
            id = 1; putAction(R.id.action_noChallengeFragment_to_loadingFragment, NavAction(2)) })
        graph.addDestination(screens.createDestination().apply { id = 2 })
        graph.startDestination = 1
        nav.graph = graph
        // Attaching the controller to the fragment's view lets a controller lookup from that view
        // find it.
        Navigation.setViewNavController(fragment.requireView(), nav)

        assertEquals("Spring Move Challenge is currently underway!",
            activity.findViewById<TextView>(R.id.noChallengeTitle).text.toString())
        activity.findViewById<Button>(R.id.joinChallengeButton).performClick()

        // The join is asynchronous. The wait idles until the current destination is 2, which only
        // the join action leads to.
        SeededSession.waitFor("the join") { nav.currentDestination?.id == 2 }
        // User 6's active campaigns on the server must now include the campaign, so the join
        // reached the server and not only the screen.
        assertEquals(true, SeededSession.call("GET", "/v1/users/6/campaigns?status=active").contains("Spring Move Challenge"))
    }

    @Test
    fun withNoOpenCampaignTheUserCanOnlyLogOut() {
        SeededSession.signIn("olga@example.org", "olga-pass-1", inChallenge = false)
        // The stand-in's one client always has a campaign open: this reply names none.
        val noneOpen = object : CampaignApiService by CampaignApi.retrofitService {
            override suspend fun getOpenCampaign(clientId: Int, status: String) = CampaignWrapper(emptyList())
        }
        // The wait only needs getUser to report a failure; the status value itself is not checked.
        var failure: Int? = null
        UserApiCalls(campaignAPI = noneOpen).getUser(6, object : UserApiCalls.UserListener {
            override fun onStarted() {}
            override fun onSuccess() {}
            override fun onFailure(status: Int, errorMessage: String) { failure = status }
        })
        SeededSession.waitFor("the user") { failure != null }
        // The fragment is added only after the wait, so it starts from whatever state getUser left
        // behind.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NoChallengeFragment()).commitNow()

        assertEquals("You have logged in but there are no open challenges",
            activity.findViewById<TextView>(R.id.noChallengeTitle).text.toString())
        assertEquals("Logout", activity.findViewById<Button>(R.id.joinChallengeButton).text.toString())
    }

    @Test
    fun aStoredUserWithoutAnOpenCampaignCanOnlyLogOut() {
        SeededSession.signIn("olga@example.org", "olga-pass-1", inChallenge = false)
        val prefs = CfcAppBase.getSharedPrefsInstance()
        // The stored user JSON is read, its open campaign is cleared, and the JSON is written
        // back, so this case involves no server reply.
        val user = Networking.jsonToUserModel(prefs.user)
        user.openCampaign = null
        prefs.user = Networking.userModelToJson(user)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NoChallengeFragment()).commitNow()

        assertEquals("You have logged in but there are no open challenges",
            activity.findViewById<TextView>(R.id.noChallengeTitle).text.toString())
        activity.findViewById<Button>(R.id.joinChallengeButton).apply { assertEquals("Logout", text.toString()) }.performClick()
        // Tapping Logout must start LoginActivity, which Robolectric records as the next started
        // activity.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
