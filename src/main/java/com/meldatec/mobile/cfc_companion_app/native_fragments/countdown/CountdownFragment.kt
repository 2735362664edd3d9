/*
 * Shows a countdown to the start date of the user's campaign, with a list of support topics
 * beneath it. On view creation it reads the stored user JSON, sets the campaign title, fills the
 * list adapter with fixed topic strings, and starts a one-second CountDownTimer whose length comes
 * from getTimeLapseInMilli. Each tick splits the remaining milliseconds into two-digit fields
 * through updateTimerUI, and when the timer finishes the login screen is started. Tapping a topic
 * logs an analytics event and opens a bottom sheet for that topic, and the timer is cancelled when
 * the view is destroyed.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.countdown

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity
import com.meldatec.mobile.cfc_companion_app.databinding.FragmentCountdownBinding
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

class CountdownFragment : Fragment() {
    private lateinit var viewModel: CountdownViewModel
    private lateinit var binding: FragmentCountdownBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Replaced with a new sheet on every topic tap.
     */
    private lateinit var bottomSheet: CountdownSupportDetailFragment
    /**
     * Held so onDestroyView can cancel the timer started in onCreateView; it stays null until the
     * first view exists.
     */
    private var countdownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.logEvent("Countdown") {}
    }
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_countdown, container, false)
        viewModel = ViewModelProvider(this).get(CountdownViewModel::class.java)

        // Row taps arrive here with the topic text, and the sheet is shown through the activity's
        // fragment manager under a fixed tag.
        val adapter = CountdownListAdapter(CountdownListener {topic ->
            firebaseAnalytics.logEvent("user viewed support in countdown") {}
            val fragmentManager = requireActivity().supportFragmentManager
            bottomSheet = CountdownSupportDetailFragment(topic)
            bottomSheet.show(fragmentManager, "supportDetailView")
        })
        // The adapter picks each row's icon by matching these resolved strings exactly, so
        // changing a string's text changes which icon it gets, with the dumbbell as the fallback.
        val data = arrayOf(
            resources.getString(R.string.what_is_the_fitness_challenge),
            resources.getString(R.string.what_can_i_do_now),
            resources.getString(R.string.incentives_and_eligibility),
            resources.getString(R.string.how_do_I_earn_pointss),
            resources.getString(R.string.what_coutns_as_activity),
            resources.getString(R.string.how_do_earn_points_from_wearable_devicesss),
            resources.getString(R.string.how_do_I_sync_my_werable_devicee),
            resources.getString(R.string.questions)
        )
        val dataList = data.asList()
        binding.countdownSupportList.adapter = adapter
        adapter.dataCountdown = dataList
        val user = CfcAppBase.getSharedPrefsInstance().user
        val userModel = Networking.jsonToUserModel(user)
        val campaign = userModel.campaign
        // A missing campaign or name makes the lowercase call yield null, and toString then shows
        // the text "null".
        binding.challengeTitleText.text = campaign?.campaignName?.lowercase().toString()
        binding.countdownSupportList.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)

        //Create Timer
        val timer = object: CountDownTimer(getTimeLapseInMilli(), 1000){
            override fun onTick(millisUntilFinished: Long) {
                updateTimerUI(millisUntilFinished)
            }
            override fun onFinish() {
                val user = CfcAppBase.getSharedPrefsInstance().user
                val userModel = Networking.jsonToUserModel(user)
                userModel.belnovelDevice = null
                CfcAppBase.getSharedPrefsInstance().user
                // Opens the login screen once the campaign start time is reached.
                startActivity(Intent(context!!, LoginActivity::class.java))
            }
        }
        // The duration is computed once here, so the countdown does not resync with the clock
        // while the view lives, and each new view starts a new timer.
        timer.start()
        countdownTimer = timer
        binding.lifecycleOwner = this
        return binding.root
    }

    // The timer ends with the view, so it never ticks or finishes on a detached fragment.
    override fun onDestroyView() {
        countdownTimer?.cancel()
        super.onDestroyView()
    }

    // Shows days, hours, minutes and seconds as two digits each
    private fun updateTimerUI(millisUntilFinished: Long) {
        // Each unit divides by its length in milliseconds and keeps the remainder within the next
        // larger unit. For example, 90061000 ms gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1
        // minute and 90061 % 60 = 1 second, shown as 01 01 01 01.
        val days = (millisUntilFinished/86400000).toString()
        val hours = ((millisUntilFinished/3600000)%24).toString()
        val minutes = ((millisUntilFinished/60000)%60).toString()
        val seconds = ((millisUntilFinished/1000)%60).toString()
        // A single digit is padded with a leading zero, and the remainders keep hours, minutes and
        // seconds to at most two digits.
        if (days.length < 2) {
            binding.day1.text = "0"
            binding.day2.text = days.substring(0,1)
        }else {
            binding.day1.text = days.first().toString()
            binding.day2.text = days.last().toString()
        }
        if (hours.length < 2) {
            binding.hour1.text = "0"
            binding.hour2.text = hours.substring(0,1)
        } else {
            binding.hour1.text = hours.first().toString()
            binding.hour2.text = hours.last().toString()
        }
        if(minutes.length < 2) {
            binding.minute1.text = "0"
            binding.minute2.text = minutes.substring(0,1)
        } else {
            binding.minute1.text = minutes.first().toString()
            binding.minute2.text = minutes.last().toString()
        }
        if(seconds.length < 2) {
            binding.second1.text = "0"
            binding.second2.text = seconds.substring(0,1)
        } else {
            binding.second1.text = seconds.first().toString()
            binding.second2.text = seconds.last().toString()
        }
    }

    /**
     * Returns the milliseconds from now until the campaign start, read fresh from the stored user.
     * A start in the past gives zero or a negative value.
     */
    fun getTimeLapseInMilli(): Long {


        val user = CfcAppBase.getSharedPrefsInstance().user
        val userModel = Networking.jsonToUserModel(user)
        val campaign = userModel.campaign
        val gettingDateStr = campaign?.startDate

        //Creating Formatter
        val formatter = DateTimeFormatter.ISO_DATE_TIME

        //THIS IS THE START DATE OF CAMPAIGN HERE! Target Date
        val targetZonedDateTime = LocalDateTime.parse(gettingDateStr , formatter)
        // The parsed start is a local date-time placed in the device's zone, the same zone used
        // for the current time below, so both instants are measured the same way.
        val targetInstant = targetZonedDateTime.atZone(ZoneId.systemDefault()).toInstant()
        val targetDate = Date.from(targetInstant)

        //CURRENT DATE CURRENT TIME
        val currentDateTime = LocalDateTime.now()
        val zonedCurrentDateTime = currentDateTime.atZone(ZoneId.systemDefault())
        val currentInstant = zonedCurrentDateTime.toInstant()
        val currentDate = Date.from(currentInstant)

        //Get Difference of Target Date from current date
        val time = targetDate.time - currentDate.time

        return time

    }

    companion object {
    }
}
