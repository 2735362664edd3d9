/*
 * Drives the profile screen in a bare activity: unit and avatar changes, the support and privacy
 * sheets, restoring open sheets after recreation, and logout. profile() signs in, adds
 * ProfileFragment and keeps the activity controller in host, which turnWith later uses to recreate
 * the activity. Each test must therefore call profile() before turnWith. Results are checked
 * against the user stored in shared preferences, against direct server calls through
 * SeededSession, and against the URL that a Robolectric shadow reports as loaded.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.profile

import android.net.Uri
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity
import com.meldatec.mobile.cfc_companion_app.native_fragments.support.SupportDetailFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.support.SupportFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SeededSession
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WebViewFragment
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    /**
     * Set by profile() and read by turnWith and host.get(); reading it before profile() runs
     * throws, because it is lateinit.
     */
    private lateinit var host: ActivityController<AppCompatActivity>

    private fun profile(): AppCompatActivity {
        // Carol weighs in pounds and wears avatar 1; her client, Example Corp, has a privacy policy file.
        SeededSession.signIn("carol@examplecorp.test", "carol-pass-1")
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = host.get()
        // commitNow adds the fragment at once, so its views are in the activity when profile()
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ProfileFragment()).commitNow()
        SeededSession.idle()
        return activity
    }

    /** Turns the phone: the activity is built again from its saved state, with the sheet that was open. */
    private fun <T : Fragment> turnWith(tag: String): T {
        // recreate() rebuilds the activity from saved state, and the sheet is looked up in the new
        // activity's fragment manager. The cast is unchecked, so a wrong type fails only where the
        // result is used.
        val sheet = host.recreate().get().supportFragmentManager.findFragmentByTag(tag)
        SeededSession.idle()
        @Suppress("UNCHECKED_CAST")
        return sheet as T
    }

    /**
     * Parses the JSON user in shared preferences on every call, so it reflects the latest save.
     */
    private fun storedUser() = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

    @Test
    fun switchingUnitsToKgIsStoredOnTheServer() {
        val activity = profile()
        // Position 1 of the units spinner is kilograms. The stored user changes only after the
        // server answers, hence the poll.
        activity.findViewById<Spinner>(R.id.units_spinner).setSelection(1)
        SeededSession.waitFor("the new unit") { storedUser().weightUnit == "KG" }
        // The server's own copy is checked too, by pulling weightUnit out of the raw JSON of the
        // user resource with a regex.
        assertEquals("KG", Regex("\"weightUnit\":\"(\\w+)\"").find(SeededSession.call("GET", "/v1/users/1"))!!.groupValues[1])
    }

    @Test
    fun aNewAvatarIsStoredAndShown() {
        val activity = profile()
        activity.findViewById<Button>(R.id.change_avatar).performClick()
        SeededSession.idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("avatar_fragment") as AvatarFragment
        val grid = sheet.requireView().findViewById<RecyclerView>(R.id.avatar_recycler)
        // Only bound rows have view holders, so the grid is scrolled to position 11 and laid out
        // before the holder is fetched.
        grid.scrollToPosition(11)
        SeededSession.idle()
        grid.findViewHolderForAdapterPosition(11)!!.itemView.performClick()
        sheet.requireView().findViewById<Button>(R.id.save_button).performClick()

        SeededSession.waitFor("the saved avatar") { !sheet.isAdded }
        // Adapter position 11 maps to avatar sid 12 and drawable avatar12: positions count from 0,
        // ids from 1.
        assertEquals(12, storedUser().avatar.sid)
        val shown = activity.findViewById<ImageView>(R.id.avatar_image).drawable
        assertEquals(R.drawable.avatar12, shadowOf(shown).createdFromResId)
    }

    @Test
    fun eachSheetOpenWhenThePhoneIsTurnedComesBackWithItsContent() {
        profile().findViewById<Button>(R.id.change_avatar).performClick()
        SeededSession.idle()
        val avatars = turnWith<AvatarFragment>("avatar_fragment")
        // 146 items after recreation shows the avatar list was rebuilt in the restored sheet.
        assertEquals(146, avatars.requireView().findViewById<RecyclerView>(R.id.avatar_recycler).adapter!!.itemCount)
        avatars.dismiss()

        // host.get() now returns the recreated activity, since turnWith replaced the old one.
        host.get().findViewById<Button>(R.id.supportButton).performClick()
        SeededSession.idle()
        // The support sheet's topic list reuses the avatar_recycler id. single fails unless
        // exactly one child is titled Wearables.
        val topics = turnWith<SupportFragment>("support_fragment").requireView().findViewById<RecyclerView>(R.id.avatar_recycler)
        (0 until topics.childCount).map { topics.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.activity_name).text == "Wearables" }.performClick()
        SeededSession.idle()
        val topic = turnWith<SupportDetailFragment>("supportDetailView")
        assertEquals("Wearables", topic.requireView().findViewById<TextView>(R.id.titleText).text.toString())
        topic.dismiss()

        host.get().findViewById<Button>(R.id.privacyButton).performClick()
        SeededSession.idle()
        val page = turnWith<WebViewFragment>("webViewDetail")
        val url = shadowOf(page.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl
        // Only the end of the loaded URL is checked: it must end in a url parameter that holds the
        // client's policy file.
        assertTrue(url, url.endsWith("url=https://portal.example/files/examplecorp/privacy-policy.html"))
    }

    @Test
    fun thePrivacyButtonOpensTheClientsPrivacyPolicy() {
        val activity = profile()
        activity.findViewById<Button>(R.id.privacyButton).performClick()
        SeededSession.idle()
        val page = activity.supportFragmentManager.findFragmentByTag("webViewDetail") as WebViewFragment
        val url = shadowOf(page.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl
        assertTrue(url, url.endsWith("url=https://portal.example/files/examplecorp/privacy-policy.html"))
    }

    @Test
    fun aPrivacyPolicyAddressWithItsOwnQueryReachesTheViewerWhole() {
        val activity = profile()
        // The client's policy file is stored under an address with its own query.
        val prefs = CfcAppBase.getSharedPrefsInstance()
        // Editing the stored JSON text directly appends a query of its own to the policy address.
        prefs.setUser(prefs.user.replace("privacy-policy.html", "privacy-policy.html?v=2&lang=en"))
        activity.findViewById<Button>(R.id.privacyButton).performClick()
        SeededSession.idle()
        val page = activity.supportFragmentManager.findFragmentByTag("webViewDetail") as WebViewFragment
        val url = Uri.parse(shadowOf(page.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // The url parameter must come back with both of its own parameters, so they were encoded
        // inside it rather than split off as separate parameters of the viewer's URL.
        assertEquals("https://portal.example/files/examplecorp/privacy-policy.html?v=2&lang=en", url.getQueryParameter("url"))
    }

    @Test
    fun thePrivacyButtonOfAUserWithoutAClientOpensNothing() {
        val activity = profile()
        // The stored user has no client, so there is no policy file to show.
        CfcAppBase.getSharedPrefsInstance().setUser(Networking.userModelToJson(storedUser().apply { client = null }))
        // The client is cleared after the screen is already open, so the test expects the click to
        // consult the stored user at that moment.
        activity.findViewById<Button>(R.id.privacyButton).performClick()
        SeededSession.idle()
        // No fragment under webViewDetail means nothing was opened.
        assertNull(activity.supportFragmentManager.findFragmentByTag("webViewDetail"))
    }

    @Test
    fun logoutLeavesNoSessionAndStartsLogin() {
        val activity = profile()
        // Checked without idle: the session flags and stored ids are expected to be cleared
        // straight after the click.
        activity.findViewById<Button>(R.id.logout_button).performClick()
        val prefs = CfcAppBase.getSharedPrefsInstance()
        assertFalse(prefs.isSessionLoggedIn)
        assertFalse(prefs.isLoggedIn)
        // Cleared values are empty strings, not null.
        assertEquals("", prefs.userSid)
        assertEquals("", prefs.heartRate)
        // The next activity started, as recorded by the shadow, must be the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
