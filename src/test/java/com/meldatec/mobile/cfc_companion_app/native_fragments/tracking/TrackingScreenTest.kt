/*
 * Drives the tracking screen end to end under Robolectric against the seeded test backend. Each
 * test calls open, which signs a seeded user in and hosts a fresh TrackingFragment in a plain
 * activity. The test then clicks the screen's views and the sheets and dialogs they open, and
 * reads back labels, adapters or the stored user. Steps that wait on a backend reply poll through
 * waitFor, because those replies land off the main thread; purely local UI steps only need idle to
 * drain the main looper. Every helper reads views through the fragment field, so open must run
 * first, and turn replaces the field after a rotation. Sheets are found as the newest fragment in
 * the fragment's parent manager, so the order in which they are opened and dismissed matters.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.native_fragments.event.EventFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.socialEvent.SocialEventDetailFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WearableFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WearableListAdapter
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WebViewFragment
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WebViewViewModel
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
import org.robolectric.shadows.ShadowDialog

/**
 * The tracking screen against the backend stand-in: a seeded user signs in (as the login screen
 * stores a session), TrackingFragment runs in a plain AppCompatActivity, and its dialogs post to
 * the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingScreenTest {
    /**
     * Replaced by turn after each rotation. The recreated activity restores a new
     * TrackingFragment, and the old one has lost its view, so requireView on it would throw.
     */
    private lateinit var fragment: TrackingFragment
    /**
     * Kept so turn can recreate this same activity through its controller.
     */
    private lateinit var host: ActivityController<AppCompatActivity>

    @Test
    fun scorecardShowsTheSeededTotals() {
        open("carol@examplecorp.test", "carol-pass-1")
        // Carol walked 45 and ran 30 minutes and weighed in at 180 then 176 lb.
        assertEquals("75", text(R.id.minutesLabel))
        assertEquals("4", text(R.id.weightLabel))
        assertEquals("Pounds lost", text(R.id.weightUnits))
        assertEquals(2, log().itemCount)
        // childCount counts the rows the RecyclerView actually laid out, so this shows both rows
        // were bound and not only held by the adapter.
        assertEquals(2, fragment.requireView().findViewById<RecyclerView>(R.id.event_list).childCount)
    }

    /**
     * Each step reads the minutes label. Adding 20 minutes moves the total from 75 to 95. Editing
     * that entry to 25 gives 75 + 25 = 100 rather than 120, so an edit replaces the entry's
     * minutes instead of adding to them. Deleting the entry returns the total to 75.
     */
    @Test
    fun loggingEditingAndDeletingAnActivity() {
        open("carol@examplecorp.test", "carol-pass-1")
        fragment.requireView().findViewById<View>(R.id.actionButtonForActivites).performClick()
        var sheet = sheet<EventFragment>()
        sheet.requireView().findViewById<EditText>(R.id.event_duration_field).setText("20")
        sheet.requireView().findViewById<Button>(R.id.save_button).performClick()
        // The save goes to the backend, so the label is polled until the new total arrives instead
        // of being checked once.
        waitFor("the new activity") { text(R.id.minutesLabel) == "95" }
        val events = (log() as EventListAdapter).data
        // single fails if no entry, or more than one, has 20 minutes; the seeded entries have 45
        // and 30, so only the new one matches. No activity type was chosen in the sheet, and the
        // next line checks which type the entry got.
        val logged = events.single { it.value.toInt() == 20 }
        assertEquals("WALKING", logged.eventDescriptor.name)

        // Editing the row changes its minutes.
        (log() as EventListAdapter).clickListener.onClick(logged)
        sheet = sheet()
        sheet.requireView().findViewById<EditText>(R.id.event_duration_field).setText("25")
        sheet.requireView().findViewById<Button>(R.id.save_button).performClick()
        waitFor("the edited activity") { text(R.id.minutesLabel) == "100" }
        // Three rows: the two seeded entries plus the edited one, so editing did not add a row.
        assertEquals(3, log().itemCount)

        // Deleting it takes it off the log and the total.
        (log() as EventListAdapter).clickListener.onClick((log() as EventListAdapter).data.single { it.sid == logged.sid })
        sheet<EventFragment>().requireView().findViewById<Button>(R.id.delete_button).performClick()
        waitFor("the deleted activity") { text(R.id.minutesLabel) == "75" }
        assertTrue((log() as EventListAdapter).data.none { it.sid == logged.sid })
    }

    /**
     * The weight toggle makes the same duration field take a weight. idle lets the toggle's change
     * apply before the field is filled.
     */
    @Test
    fun weightInKilosForAKiloUser() {
        open("dave@examplecorp.test", "dave-pass-1")
        fragment.requireView().findViewById<View>(R.id.actionButtonForActivites).performClick()
        val sheet = sheet<EventFragment>()
        sheet.requireView().findViewById<View>(R.id.weight_toggle).performClick()
        idle()
        sheet.requireView().findViewById<EditText>(R.id.event_duration_field).setText("80")
        sheet.requireView().findViewById<Button>(R.id.save_button).performClick()
        // Polls the stored user in shared preferences rather than a label, because the weight
        // entry appears there once the backend reply has been saved.
        waitFor("the weight entry") { stored().weightEvents?.size == 1 }
        val weight = stored().weightEvents!!.single()
        // Stored in pounds, shown in kilos again.
        assertEquals(176, weight.value.toInt())
        assertEquals(80.0, Networking.prepareWeightForFrontend(weight.value.toDouble()), 0.0)
    }

    /**
     * choose checks a dialog item by its position and saves. The adapter and its label reflect the
     * choice after only idle, without waiting on the backend.
     */
    @Test
    fun filterAndSortOrderTheLog() {
        open("carol@examplecorp.test", "carol-pass-1")
        choose(R.id.sort_button, 1) // A - Z
        assertEquals(listOf("RUNNING", "WALKING"), (log() as EventListAdapter).data.map { it.eventDescriptor.name })
        assertEquals("A - Z", text(R.id.sortingValueLabel))
        choose(R.id.sort_button, 3) // Duration, longest first
        assertEquals(listOf(45, 30), (log() as EventListAdapter).data.map { it.value.toInt() })
        choose(R.id.filter_button, 0) // Today: the seeded activities are older
        assertEquals(0, log().itemCount)
        assertEquals("Today", text(R.id.filteringValueLabel))
    }

    /**
     * Picking the spinner's third entry swaps the log's adapter from EventListAdapter to
     * SocialEventListAdapter, which is why log() is cast differently afterwards. The accepted
     * answer is checked by polling the list until the event's inviteStatus reads ACCEPT.
     */
    @Test
    fun answeringASocialEvent() {
        open("carol@examplecorp.test", "carol-pass-1")
        val spinner = fragment.requireView().findViewById<android.widget.Spinner>(R.id.log_spinner)
        // The campaign's social events come with the signed-in user: the log offers them.
        assertEquals("Social", spinner.adapter.getItem(2).toString())
        spinner.setSelection(2)
        idle()
        val social = log() as SocialEventListAdapter
        val lunch = social.data.single { it.title == "Lunch Walk" }
        social.clickListener.onClick(lunch)
        sheet<SocialEventDetailFragment>().requireView().findViewById<Button>(R.id.attending_button).performClick()
        waitFor("the answer") { (log() as SocialEventListAdapter).data.single { it.title == "Lunch Walk" }.inviteStatus == "ACCEPT" }
    }

    /**
     * Tests the whole sync flow. The chooser lists devices, and picking one loads that device's
     * syncUrl in a WebView sheet. A navigation to the challenge site's synced page closes the
     * sheet and puts the device name on the button. From then on the button opens a removal dialog
     * instead of the chooser.
     */
    @Test
    fun choosingADeviceOpensItsSyncUrlTheSyncedStatusMarksItAndItCanBeRemoved() {
        open("carol@examplecorp.test", "carol-pass-1")
        fragment.requireView().findViewById<View>(R.id.sync_button).performClick()
        // The device list is fetched off the main thread; the chooser opens once it has arrived.
        waitFor("the device chooser") { fragment.parentFragmentManager.fragments.last() is WearableFragment }
        val chooser = sheet<WearableFragment>()
        val devices = chooser.requireView().findViewById<RecyclerView>(R.id.wearable_options_recycler).adapter as WearableListAdapter
        val fitbit = devices.data.single { it.name == "fitbit" }
        devices.clickListener.onClick(fitbit)
        idle()
        val web = sheet<WebViewFragment>()
        val webView = web.requireView().findViewById<WebView>(R.id.webview)
        // The shadow records the last URL passed to loadUrl, so this shows the sheet loaded the
        // chosen device's own syncUrl.
        assertEquals(fitbit.syncUrl, shadowOf(webView).lastLoadedUrl)

        // The vendor links the device, then the page returns to the challenge site.
        val sid = stored().sid
        // Links the device on the backend directly, using the signed-in user's sid. This happens
        // before the page signals completion, so the refresh that follows already sees the link.
        SeededSession.call("PUT", "/v1/users/$sid/belnovel", """{"deviceName":"fitbit","deviceId":"fb-1"}""")
        navigate(webView, "https://app.wellness-contest.example/synced")
        waitFor("the synced device") { text(R.id.sync_button).contains("fitbit") }
        // The linking sheet is gone once the synced page has been reached.
        assertFalse(web.isAdded)

        // The connected device's dialog removes the connection.
        fragment.requireView().findViewById<View>(R.id.sync_button).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the removed device") { text(R.id.sync_button) == "Sync Device" }
    }

    /**
     * Rotates the phone with each of three sheets open in turn: the editor must keep its 45
     * minutes, the chooser its device list and the social detail its title. Each sheet is
     * dismissed before the next opens, so sheet(), which takes the newest fragment, finds the
     * right one.
     */
    @Test
    fun eachSheetOpenWhenThePhoneIsTurnedComesBackWithItsContent() {
        open("carol@examplecorp.test", "carol-pass-1")
        (log() as EventListAdapter).clickListener.onClick((log() as EventListAdapter).data.single { it.value.toInt() == 45 })
        sheet<EventFragment>()
        turn()
        val editor = sheet<EventFragment>()
        // The restored sheet is a new instance, so this 45 was carried across the rotation.
        assertEquals("45", editor.requireView().findViewById<EditText>(R.id.event_duration_field).text.toString())
        editor.dismiss()

        fragment.requireView().findViewById<View>(R.id.sync_button).performClick()
        waitFor("the device chooser") { fragment.parentFragmentManager.fragments.last() is WearableFragment }
        turn()
        val chooser = sheet<WearableFragment>()
        val devices = chooser.requireView().findViewById<RecyclerView>(R.id.wearable_options_recycler).adapter as WearableListAdapter
        assertTrue(devices.data.any { it.name == "fitbit" })
        chooser.dismiss()

        fragment.requireView().findViewById<android.widget.Spinner>(R.id.log_spinner).setSelection(2) // Social
        idle()
        val social = log() as SocialEventListAdapter
        social.clickListener.onClick(social.data.single { it.title == "Lunch Walk" })
        sheet<SocialEventDetailFragment>()
        turn()
        assertEquals("Lunch Walk", sheet<SocialEventDetailFragment>().requireView().findViewById<TextView>(R.id.eventTitleText).text.toString())
    }

    /**
     * inChallenge false goes through to SeededSession.signIn. The screen still renders and the
     * timeline adapter is set, only with no rows.
     */
    @Test
    fun aUserWithoutAChallengeGetsAnEmptyTimeline() {
        // Olga has no campaign, so there are no milestone dates to show.
        open("olga@example.org", "olga-pass-1", inChallenge = false)
        val timeline = fragment.requireView().findViewById<RecyclerView>(R.id.time_line_).adapter as TimelineListAdapter
        assertEquals(0, timeline.data.size)
    }

    /**
     * The callback address appears only URL-encoded inside redirect_uri, so a plain text match on
     * the whole URL would find it. The assertions show that such a URL is not taken for the synced
     * page: the view model's networkStatus stays unset and the sheet stays added.
     */
    @Test
    fun aVendorPageNamingTheCallbackAddressDoesNotStartTheSyncRefresh() {
        open("carol@examplecorp.test", "carol-pass-1")
        fragment.requireView().findViewById<View>(R.id.sync_button).performClick()
        waitFor("the device chooser") { fragment.parentFragmentManager.fragments.last() is WearableFragment }
        val devices = sheet<WearableFragment>().requireView().findViewById<RecyclerView>(R.id.wearable_options_recycler).adapter as WearableListAdapter
        devices.clickListener.onClick(devices.data.single { it.name == "fitbit" })
        val web = sheet<WebViewFragment>()
        val webView = web.requireView().findViewById<WebView>(R.id.webview)

        // The vendor's sign-in page names the challenge site only in its query, as the callback.
        navigate(webView, "https://www.fitbit.example/oauth2/authorize?client_id=c1&redirect_uri=https%3A%2F%2Fapp.wellness-contest.example%2Fsynced")
        idle()
        // No sync refresh was started (its status is still unset) and the linking page stays open.
        assertNull(ViewModelProvider(web).get(WebViewViewModel::class.java).networkStatus.value)
        assertTrue(web.isAdded)
    }

    // ---- helpers ----

    /** Signs in a seeded user and shows the tracking screen in a plain activity. */
    private fun open(email: String, password: String, inChallenge: Boolean = true) {
        // The session and the preferences flag are in place before the activity is built, so the
        // fragment finds them from its first lifecycle callback.
        SeededSession.signIn(email, password, inChallenge)
        val prefs = CfcAppBase.getSharedPrefsInstance()
        prefs.setCompletedProperties(true)
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // added next reaches the resumed state at once.
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = host.get()
        fragment = TrackingFragment()
        // commitNow adds the fragment synchronously, so requireView works as soon as open returns.
        // android.R.id.content is the activity's own content frame.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs any work the fragment posted to the main looper while it was starting.
        idle()
    }

    /** Turns the phone: the activity is built again from its saved state, with the sheet that was open. */
    private fun turn() {
        // recreate destroys the activity and builds a new one from its saved state. Sheets sit in
        // the same manager, and filterIsInstance skips them. single fails if the manager holds no
        // TrackingFragment or more than one.
        fragment = host.recreate().get().supportFragmentManager.fragments.filterIsInstance<TrackingFragment>().single()
        idle()
    }

    /** Opens the sort or filter dialog, checks the item and saves. */
    private fun choose(button: Int, item: Int) {
        fragment.requireView().findViewById<View>(button).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // performItemClick with a null view still fires the list's item listener for that
        // position. The position and the id are the same index.
        dialog.listView.performItemClick(null, item, item.toLong())
        // The choice is saved through the positive button, as a user would do it. idle then lets
        // the dismissal and the log update run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Hands the linking page a navigation to url, as the vendor's pages make. */
    private fun navigate(webView: WebView, url: String) =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> sheet(): T {
        // idle comes first so that a sheet whose show transaction is still pending is already in
        // the fragment list.
        idle()
        return fragment.parentFragmentManager.fragments.last() as T
    }

    /**
     * The spinner can swap this adapter, so each caller casts it to the type it expects. The !!
     * throws if no adapter is set.
     */
    private fun log() = fragment.requireView().findViewById<RecyclerView>(R.id.event_list).adapter!!

    private fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    /**
     * Parses the user JSON that the app keeps in shared preferences, so it sees whatever the last
     * backend reply stored.
     */
    private fun stored() = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

    /**
     * Both helpers delegate to SeededSession, so this test and its sign-in drain the main looper
     * and poll in the same way.
     */
    private fun idle() = SeededSession.idle()

    private fun waitFor(what: String, condition: () -> Boolean) = SeededSession.waitFor(what, condition)
}
