package com.meldatec.mobile.cfc_companion_app.native_fragments.countdown

import timber.log.Timber
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.NotificationBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The framework uses the no-argument constructor when it recreates the sheet, and that constructor
 * depends on the arguments already being set.
 */
class CountdownSupportDetailFragment() : BottomSheetDialogFragment() {
    // Kept in the arguments, so the sheet the system recreates after a rotation shows the same topic.
    constructor(topic: String) : this() { arguments = bundleOf("topic" to topic) }
    /**
     * The topic is read again on each access, so a sheet built without a "topic" argument throws
     * here when onCreateView first asks for it.
     */
    private val topic: String get() = requireArguments().getString("topic")!!
    /**
     * This is assigned in onCreateView before configureText runs, because configureText writes the
     * title through it; using it earlier throws an uninitialized-property exception.
     */
    private lateinit var binding: NotificationBase

    // Sets the title for the chosen topic and returns its detail text
    @SuppressLint("SetTextI18n")
    private fun configureText(topic: String): String {
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val user = Networking.jsonToUserModel(userJson)
        val campaign = user.campaign
        // Topics are matched by their displayed question text, so the caller must pass exactly one
        // question's string resource; the branches are checked in order and the first equal one
        // wins.
        if (topic == resources.getString(R.string.what_is_the_fitness_challenge)) {
            binding.titleText.text = resources.getString(R.string.what_is_the_fitness_challenge)
            return resources.getString(R.string.the_fitness_challenge_is_an_activity_based_wellness_program_that_promotoes_a_healthy_lifestyle)
        } else if (topic == resources.getString(R.string.what_can_i_do_now)) {
            binding.titleText.text = resources.getString(R.string.what_can_i_do_now)
            // The start date goes through toString first, so with no campaign the text is "null",
            // which the parse in formatDate rejects with an exception.
            return "${resources.getString(R.string.activity_and_weight_logging_are_not_available_until_the_challenge_officially_starts_on)} ${formatDate(
                campaign?.startDate.toString())}. ${resources.getString(R.string.in_the_meantime_you_can)}"
        } else if (topic == resources.getString(R.string.incentives_and_eligibility)) {
            binding.titleText.text = resources.getString(R.string.incentives_and_eligibility)
            return resources.getString(R.string.to_earnz_the_incentive_you_must_link)
        } else if (topic == resources.getString(R.string.how_do_I_earn_pointss)) {
            binding.titleText.text = resources.getString(R.string.how_do_I_earn_pointss)
            return resources.getString(R.string.earn_points_by_logging_activity_completing_achievements)
        } else if (topic == resources.getString(R.string.what_coutns_as_activity)) {
            binding.titleText.text = resources.getString(R.string.what_coutns_as_activity)
            return resources.getString(R.string.we_recommend_logging_any_activity_that_is_outside_your_normal)
        } else if (topic == resources.getString(R.string.how_do_earn_points_from_wearable_devicesss)) {
            binding.titleText.text =
                resources.getString(R.string.how_do_earn_points_from_wearable_devicesss)
            return resources.getString(R.string.workout_activites_recorded_by_your_werable_device_wil_be_imported)
        } else if (topic == resources.getString(R.string.how_do_I_sync_my_werable_devicee)) {
            binding.titleText.text = resources.getString(R.string.how_do_I_sync_my_werable_devicee)
            return resources.getString(R.string.we_currently_support_most_fitbit_garmin_and_underarmour_devices)
        } else if (topic == resources.getString(R.string.questions)) {
            binding.titleText.text = resources.getString(R.string.questions)
            return resources.getString(R.string.visit_the_support_page_for_faq)
        }

        // An unmatched topic leaves the title as the layout set it and shows empty detail text.
        Timber.d("Error Occured")
        return ""
    }

    // Turns "yyyy-MM-ddTHH:mm:ss" into e.g. "March 5, 2021"
    fun formatDate(date: String): String {
        // ISO_DATE_TIME needs both a date and a time part, so a bare date such as "2021-03-05"
        // fails to parse; an offset or zone after the time is also accepted.
        val inputFormat = DateTimeFormatter.ISO_DATE_TIME
        val startDate = date
        val date = LocalDate.parse(startDate, inputFormat)
        // The enum name is all capitals, so it is lowered and then only its first letter is
        // raised: MARCH becomes March.
        val month = date.month.toString().lowercase(Locale.ROOT)
            .replaceFirstChar { it.uppercase(Locale.ROOT) }
        // dayOfMonth has no leading zero, so the 5th prints as 5.
        val day = date.dayOfMonth.toString()
        val year = date.year.toString()

        val readableStartDate = "${month} ${day}, ${year}"
        return readableStartDate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_countdown_support_detail, container, false
        )

        binding.cancelButton.setOnClickListener {
            this.dismiss()
        }

        // configureText also sets the title, so this one call fills both views.
        binding.supportDetailTextView.setText(configureText(topic))
        // This lets the detail view scroll its own text when the answer is taller than the view.
        binding.supportDetailTextView.movementMethod = ScrollingMovementMethod()


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
