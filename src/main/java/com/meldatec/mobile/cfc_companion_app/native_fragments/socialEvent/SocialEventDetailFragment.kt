package com.meldatec.mobile.cfc_companion_app.native_fragments.socialEvent

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.base.dismissWithView
import com.meldatec.mobile.cfc_companion_app.binding.NotificationDetailBaseBinding
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SocialEventCallback
import com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import timber.log.Timber
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Bottom sheet for one event, passed in through the constructor. It shows the details and lets the
 * user accept or decline while the event is still upcoming.
 */
class SocialEventDetailFragment() :
    BottomSheetDialogFragment() {
    // Kept in the arguments, so the sheet the system recreates after a rotation shows the same event.
    constructor(socialEventDisplayed: SocialEvent) : this() { arguments = bundleOf("socialEventDisplayed" to socialEventDisplayed) }
    private val socialEventDisplayed: SocialEvent get() = requireArguments().getParcelable("socialEventDisplayed")!!
    private lateinit var binding: NotificationDetailBaseBinding
    private lateinit var viewModel: SocialEventDetailViewModel
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.logEvent("socialeventviewcontroller") {
        }
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_social_events,
            container,
            false
        )
        viewModel = ViewModelProvider(this).get(SocialEventDetailViewModel::class.java)
        binding.eventTitleText.text = socialEventDisplayed.title

        // This must run before configureButtons. For a future event it makes both buttons visible,
        // and configureButtons then hides the one matching the current response. In the other
        // order, the button hidden for an existing response would come back.
        socialEventDisplayed.startTime?.let { configurePastEvent(it) }

        // Virtual events show a clickable link as their location
        when (socialEventDisplayed.eventType) {
            "VIRTUAL" -> {
                binding.locationValue.text =
                    socialEventDisplayed.locationOrLink.toString()
                // LinkMovementMethod makes link spans in the text respond to taps.
                binding.locationValue.movementMethod = LinkMovementMethod.getInstance()
            }
            else -> {
                binding.locationValue.text = socialEventDisplayed.locationOrLink
            }
        }
        // Set passcode if none just hide the labels and fields
        if (socialEventDisplayed.passcode.isNullOrEmpty()) {
            binding.passcodeValue.visibility = View.GONE
            binding.passcodeTitle.visibility = View.GONE
        } else {
            binding.passcodeValue.text = socialEventDisplayed.passcode
        }
        // returnStatus handles null itself, so no null check is needed here.
        binding.rsvpValue.text = returnStatus(socialEventDisplayed.inviteStatus)

        binding.descriptionValue.text = socialEventDisplayed.description
        // A null startTime leaves the time and date text empty.
        binding.timeValue.text = socialEventDisplayed.startTime?.let { setTime(it) }
        binding.dateValue.text = socialEventDisplayed.startTime?.let { setDate(it) }
        // With no response yet, both buttons keep the visibility set by configurePastEvent.
        socialEventDisplayed.inviteStatus?.let { configureButtons(it) }

        binding.attendingButton.setOnClickListener {
            attendEvent(true)
        }
        binding.dismissButton.setOnClickListener {
            // Make a call to API to notify that we do NOT want to attend the event
            attendEvent(false)
        }
        val alertBuilder =
            AlertDialog.Builder(context!!)
        val view = layoutInflater.inflate(R.layout.cfc_loading_alert, null)
        alertBuilder.setView(view)
        val shownAlert = alertBuilder.create()
        dismissWithView(shownAlert)
        // Taps outside the loading dialog must not close it while the request is in progress.
        shownAlert.setCanceledOnTouchOutside(false)
        // Only success (1) closes the sheet, which also fires onDismiss and the target callback.
        // Failure (2), -1 and unknown codes only hide the loader, so the sheet stays open and the
        // user can try again. viewLifecycleOwner stops these updates once the view is destroyed.
        viewModel.networkStatus.observe(this.viewLifecycleOwner, {
            when (it) {
                -1 -> {
                    shownAlert.dismiss()
                }
                0 -> { // Loading
                    shownAlert.show()
                }
                1 -> { // Success
                    shownAlert.dismiss()
                    this.dismiss()
                }
                2 -> { // Failure
                    shownAlert.dismiss()
                }
                else -> shownAlert.dismiss()
            }
        })
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * attendEvent()
     *
     * handles the logic for responding to the event. Attend and Decline buttons fire these event
     * @param attending   true or false based on the 'state' of the button fired
     */
    private fun attendEvent(attending: Boolean) {
        // The event id is the same for both answers; only the value sent differs. A null id
        // returns before any request is made, so the button does nothing.
        val value: String
        val eventId =
            if (attending) {
                value = "ACCEPT"
                socialEventDisplayed.eventId
            } else {
                value = "DECLINE"
                socialEventDisplayed.eventId
            }
        if (eventId == null) {
            return
        }
        viewModel.respondToSocialEvent(eventId.toInt(), value)
    }

    /**
     * configureButtons()
     *
     * Helper method used to hide or show the attending or dismiss button for items and change text
     * @param state is the state of the event for the user the value returned from the BE and display label
     * ( Example: Change to attending labels replaced by Change to decline and vice-versa)
     * */
    private fun configureButtons(state: String) {
        // ACCEPT hides Attend and relabels Decline as a change; DECLINE does the reverse. Any
        // other state leaves both buttons and their labels as they are.
        when (state) {
            "ACCEPT" -> {
                binding.attendingButton.visibility = View.GONE
                binding.dismissButton.text = "Change to Decline"
            }
            "DECLINE" -> {
                binding.dismissButton.visibility = View.GONE
                binding.attendingButton.text = "Change to Attending"
            }
            else -> {
                Timber.d("No response yet")
            }
        }
    }

    /**
     * configurePastEvent()
     *
     * Hide the buttons at the bottom if the event being viewed is in the past
     * @param evDate date is an iso string that is parsed into a LocalDateTime
     */
    private fun configurePastEvent(evDate: String) {
        // This expects "yyyy-MM-ddTHH:mm:ss", e.g. "2020-06-09T10:00:00" becomes "2020-06-09
        // 10:00:00". Strings with fractional seconds or an offset do not match the pattern, and
        // parse throws. The comparison uses device local time, and a start time equal to now
        // counts as past.
        val currentDate = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // Replace the ISO 'T' separator so the string matches the formatter pattern
        val parsedDate = LocalDateTime.parse(evDate.replace("T", " "), formatter)
        // Compare the event date w/ now: hide the buttons for past events, show them for future events
        if (parsedDate.isAfter(currentDate)) {
            // Event is in the future - show buttons
            binding.attendingButton.visibility = View.VISIBLE
            binding.dismissButton.visibility = View.VISIBLE
        } else {
            // Event is in the past - hide the buttons
            binding.attendingButton.visibility = View.GONE
            binding.dismissButton.visibility = View.GONE
        }
    }

    /**
     * returnHours()
     *
     * Convert 24 hour time to 12 hour time for displaying with AM and PM ( ex. 13 becomes 1, 0 becomes 12)
     * @param hours hour of the day in 24 hour time
     * @return   hour of the day in 12 hour time
     */
    private fun returnHours(hours: Int) = if (hours % 12 == 0) 12 else hours % 12

    /**
     * returnMeridiem()
     * @param hours hour of the day in 24 hour time
     * @return "If the hour is greater than 11 it is PM, otherwise it is AM"
     */
    private fun returnMeridiem(hours: Int) = if (hours > 11) "PM" else "AM"

    /**
     * returnMins()
     *
     * Return min value less than 10 with leading zero
     * @param mins mins leading zero will be added if number is less than 10
     * @return minutes as string
     */
    private fun returnMins(mins: Int) = if (mins < 10) "0$mins" else mins.toString()

    /**
     * returnStatus()
     *
     * Use the passed in value to determine the text to return to display to the user
     * @param state valid value is ACCEPT or DECLINE any thing else is not responded
     */
    private fun returnStatus(state: String?): String {
        // Any value other than ACCEPT or DECLINE, including lowercase forms, shows as not
        // responded.
        return when (state) {
            null -> "Not Yet Responded"
            "ACCEPT" -> "Attending"
            "DECLINE" -> "Declined"
            else -> "Not Yet Responded"
        }
    }

    /**
     * setDate()
     *
     * Return the date of the event parsed nicely for display
     * @param date iso date string that we convert to a month, day and year
     * @return   string such as April 1, 2021 for example
     */
    private fun setDate(date: String): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val parsedDate = LocalDateTime.parse(date.replace("T", " "), formatter)
        // The month comes from the enum name, so it is always English. Example:
        // "2021-04-01T09:30:00" gives APRIL, then "April 1, 2021".
        val month: String = parsedDate.month.toString()
        return month.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) } + " " + parsedDate.dayOfMonth.toString() + ", " + parsedDate.year.toString()
    }

    /**
     * setTime()
     * Return the 'time of day' for the event as from the object in it parsed nicely for display
     * iso ex. "2020-06-09T10:00:00"
     * @param date iso date string that we convert to and hour 12 hour time with its current meridiem and minutes
     * @return  string '3:00 PM'
     */
    private fun setTime(date: String): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // Example: "2020-06-09T15:05:00" gives "3:05 PM"; "2020-06-09T00:00:00" gives "12:00 AM".
        val parsedDate = LocalDateTime.parse(date.replace("T", " "), formatter)
        return returnHours(parsedDate.hour)
            .toString() + ":" + returnMins(parsedDate.minute) + " " + returnMeridiem(parsedDate.hour)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This runs both after a successful response and when the user closes the sheet, so the target
     * is notified either way. If the target is not a SocialEventCallback, nothing is called.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Timber.d("we have hit the callback")
        (targetFragment as? SocialEventCallback)?.onRespondToSocialEvent()
    }

}
