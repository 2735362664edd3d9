/*
 * Checks that the statistics screen fills its charts from a seeded user's logged data. Each test
 * signs in through SeededSession, adds StatisticsFragment to a fresh activity with commitNow and
 * idles the main looper, then reads the chart datasets from the view tree. The second test edits
 * the stored user's campaign in shared prefs before the fragment is added, so the fragment starts
 * with the changed start date.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.statistics

import androidx.appcompat.app.AppCompatActivity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SeededSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class StatisticsFragmentTest {
    @Test
    fun chartsHoldTheSeededUsersData() {
        // Carol walked 45 minutes three days ago, ran 30 ("Park loop") two days ago and weighed in twice.
        SeededSession.signIn("carol@examplecorp.test", "carol-pass-1")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously; the idle after it runs what the fragment
        // posted to the main looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, StatisticsFragment()).commitNow()
        SeededSession.idle()
        val root = activity.findViewById<android.view.View>(android.R.id.content)

        val minutes = root.findViewById<LineChart>(R.id.activityChart).data.dataSets[0]
        // Sums the y values of every entry in the first dataset: 45 walking minutes plus 30
        // running minutes gives 75, whichever days they fall on.
        assertEquals(75f, (0 until minutes.entryCount).sumOf { minutes.getEntryForIndex(it).y.toDouble() }.toFloat())
        val weights = root.findViewById<LineChart>(R.id.weightChart).data.dataSets[0]
        // One entry per weigh-in, two in all.
        assertEquals(2, weights.entryCount)
        val kinds = root.findViewById<PieChart>(R.id.topThreeChart).data.dataSet
        // Labels are sorted before comparing, so the order of the pie slices does not matter; the
        // run is expected under Custom.
        assertEquals(listOf("Custom", "Walking"), (0 until kinds.entryCount).map { kinds.getEntryForIndex(it).label }.sorted())
    }

    /**
     * The timeout makes a hang while building the charts fail the test instead of blocking the
     * run.
     */
    @Test(timeout = 60_000)
    fun aChallengeThatStartsTomorrowShowsEmptyDayCharts() {
        // Carol has logged minutes, but her stored challenge now starts tomorrow: no day of it has passed.
        SeededSession.signIn("carol@examplecorp.test", "carol-pass-1")
        val prefs = CfcAppBase.getSharedPrefsInstance()
        // The stored user is parsed, its campaign start is set to tomorrow at midnight in ISO
        // local date-time form, and it is written back as JSON; campaign!! fails if the seeded
        // user has no campaign.
        val user = Networking.jsonToUserModel(prefs.user)
        user.campaign!!.startDate = LocalDate.now().plusDays(1).atStartOfDay().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        prefs.user = Networking.userModelToJson(user)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, StatisticsFragment()).commitNow()
        SeededSession.idle()

        // With no day of the challenge passed, the minutes and calorie charts each get a dataset
        // with zero entries rather than no dataset at all.
        assertEquals(0, activity.findViewById<LineChart>(R.id.activityChart).data.dataSets[0].entryCount)
        assertEquals(0, activity.findViewById<LineChart>(R.id.calorieChart).data.dataSets[0].entryCount)
    }
}
