/*
 * Opens the notification sheet for a captain who has one pending join request, and checks that
 * answering it updates the list, the navigation badge, the stored user and the server. A bare
 * activity hosts a bottom navigation bar whose profile item carries a badge of 1, so its removal
 * can be observed. SeededSession signs in, runs pending work and polls until the asynchronous
 * answer has emptied the list.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.notifications

import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SeededSession
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {
    @Test
    fun aMemberRequestRowCarriesItsTitleAndAcceptingItAnswersItAndClearsTheBadge() {
        // Carol captains Trail Blazers; Nina's request to join is her one unread notification.
        // Signing in stores it with the user.
        SeededSession.signIn("carol@examplecorp.test", "carol-pass-1")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // BottomNavigationView requires a Material Components theme, so it is built with a themed
        // context and given the bottom_navigation id.
        val bar = BottomNavigationView(ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light)).apply { id = R.id.bottom_navigation }
        bar.menu.add(0, R.id.action_profile, 0, "Profile")
        activity.setContentView(bar)
        bar.getOrCreateBadge(R.id.action_profile).number = 1
        val sheet = NotificationFragment()
        // Shown under the notification_Sheet tag; idle then runs the transaction so requireView
        // works.
        sheet.show(activity.supportFragmentManager, "notification_Sheet")
        SeededSession.idle()

        val newList = sheet.requireView().findViewById<RecyclerView>(R.id.notificationRecycler)
        assertEquals(1, newList.adapter!!.itemCount)
        assertEquals("Nina Noteam has requested to join Trail Blazers",
            newList.getChildAt(0).findViewById<TextView>(R.id.notifTitle).text.toString())
        newList.getChildAt(0).performClick()
        SeededSession.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // In this dialog the negative button accepts the request. The test then polls until the
        // list has no items.
        SeededSession.waitFor("the answer") { newList.adapter?.itemCount == 0 }
        // With no unread notifications left, the badge is removed from the item, not merely set to
        // 0.
        assertNull(bar.getBadge(R.id.action_profile))
        val stored = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).notifications!!
        // The notification with sid 300 is the accepted request, and the server's member list for
        // team 100 must now include the requester.
        assertEquals("Accepted", stored.first { it.sid == 300 }.status)
        assertTrue(SeededSession.call("GET", "/v1/teams/100/members").contains("Nina"))
    }
}
