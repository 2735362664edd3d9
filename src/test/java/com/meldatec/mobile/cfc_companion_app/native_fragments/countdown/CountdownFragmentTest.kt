/*
 * Checks the countdown screen shown before a challenge starts. The stored user's campaign start is
 * moved 12 days, 5 hours and a minute ahead. The screen must then show the challenge title in
 * lower case, the days and the hours as two digits each, and eight support topics. The second test
 * checks that a topic opened from the list is still open after the activity is recreated, as
 * happens when the phone is turned.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.countdown

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SeededSession
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class CountdownFragmentTest {
    /** Carol's challenge starts in 12 days and 5 hours (and a minute's margin): the countdown shows. */
    private fun countdown(): ActivityController<AppCompatActivity> {
        SeededSession.signIn("carol@examplecorp.test", "carol-pass-1")
        val prefs = CfcAppBase.getSharedPrefsInstance()
        val user = Networking.jsonToUserModel(prefs.user)
        // The extra minute keeps the remaining time above 12 days and 5 hours when the screen
        // reads the clock a moment later. Without it, a few milliseconds would leave 12 days, 4
        // hours and 59 minutes.
        user.campaign!!.startDate = LocalDateTime.now().plusDays(12).plusHours(5).plusMinutes(1)
            .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        // The user is written back as JSON before the fragment is created, so the fragment reads
        // the new start date.
        prefs.user = Networking.userModelToJson(user)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, CountdownFragment()).commitNow()
        SeededSession.idle()
        return host
    }

    @Test
    fun beforeTheStartDateTheCountdownShows() {
        val activity = countdown().get()

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("spring move challenge", text(R.id.challengeTitleText))
        // Each digit has its own view: 12 days shows as 1 and 2, and 5 hours as 0 and 5.
        assertEquals("12", text(R.id.day1) + text(R.id.day2))
        assertEquals("05", text(R.id.hour1) + text(R.id.hour2))
        assertEquals(8, activity.findViewById<RecyclerView>(R.id.countdown_support_list).adapter!!.itemCount)
    }

    @Test
    fun aTopicOpenWhenThePhoneIsTurnedComesBack() {
        val host = countdown()
        val topics = host.get().findViewById<RecyclerView>(R.id.countdown_support_list)
        // Position 1 is the topic titled what_can_i_do_now, as the final assertion checks.
        topics.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // What can I do now?
        SeededSession.idle()

        // recreate rebuilds the activity from its saved state, and the open detail fragment must
        // come back under the supportDetailView tag.
        val topic = host.recreate().get().supportFragmentManager.findFragmentByTag("supportDetailView")!!
        SeededSession.idle()
        assertEquals(topic.getString(R.string.what_can_i_do_now), topic.requireView().findViewById<TextView>(R.id.titleText).text.toString())
    }
}
