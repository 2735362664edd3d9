/*
 * Shows a bottom sheet with the help text for a single support topic, whose topic string is kept
 * in the fragment arguments. When the view is created, the layout is inflated into binding, the
 * cancel button is set to dismiss the sheet, and configureText turns the topic into a title and a
 * body. configureText compares the topic with localized string resources, sets the title as it
 * goes, and builds the body from further string resources. The important-dates topic also reads
 * the stored user JSON and formats each campaign date through formatDate. binding must exist
 * before configureText runs, because it writes the title straight into the layout.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.support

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
import com.meldatec.mobile.cfc_companion_app.binding.SupportDetailBindingBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 *
 * This [SupportDetailFragment] will display support detail as explainers
 * and instructions.
 *
 */

class SupportDetailFragment() : BottomSheetDialogFragment() {
    // Kept in the arguments, so the sheet the system recreates after a rotation shows the same topic.
    constructor(topic: String) : this() { arguments = bundleOf("topic" to topic) }
    /**
     * Read from the arguments on every access; requireArguments throws when the fragment has no
     * arguments, and the !! throws when the bundle has no "topic" entry.
     */
    private val topic: String get() = requireArguments().getString("topic")!!
    /**
     * Assigned in onCreateView; configureText reads and writes it, so it must not run before
     * inflation.
     */
    private lateinit var binding: SupportDetailBindingBase

    @SuppressLint("SetTextI18n")
    private fun configureText(topic: String): String {
        // Stays empty when no branch matches, so an unknown topic gives a blank body and leaves
        // the layout's default title.
        var body: CharSequence = ""
        // Each branch is an equality test against a string looked up at runtime, so the topic must
        // equal the resource text in the current locale; a topic built under a different locale
        // falls through to else.
        when (topic) {
            resources.getString(R.string.earning_points) -> {
                binding.titleText.text = resources.getString(R.string.earning_points)
                // Sections are separated by a blank line ("\n\n") and items within a section by a
                // single newline.
                body = StringBuilder()
                    .append(resources.getString(R.string.points_breakdown))
                    .append("\n\n")
                    .append(resources.getString(R.string.earn_points_by_logging_activity_completing_achievements))
                    .append("\n")
                    .append(resources.getString(R.string.complete_achievements_10_250_points_each))
                    .append("\n")
                    .append(resources.getString(R.string.complete_a_goal_600_points_total))
                    .append("\n\n")
                    .append(resources.getString(R.string.what_coutns_as_activity))
                    .append("\n\n")
                    .append(resources.getString(R.string.we_recommend_logging_any_activity_that_is_outside_your_normal))
                    .append("\n")
                    .append("\n")
                    .append(resources.getString(R.string.activity_should))
                    .append("\n")
                    .append(resources.getString(R.string.be_more_then_t10_minutes_in_duration))
                    .append("\n")
                    .append(resources.getString(R.string.raise_your_heart_reate_or_include_constatnt_movement))
                    .append(" \n")
                    .append(resources.getString(R.string.be_outside_your_daily_routine))
                    .append("\n\n")
                    .append(resources.getString(R.string.earning_points_from_wearable_devices))
                    .append("\n")
                    .append("\n")
                    .append(resources.getString(R.string.workout_activites_recorded_by_your_werable_device_wil_be_imported))
            }
            resources.getString(R.string.wearables) -> {
                binding.titleText.text = resources.getString(R.string.wearables)
                body = StringBuilder()
                    .append(resources.getString(R.string.syncing_wearable_devices))
                    .append(" ")
                    .append("\n\n ")
                    .append(resources.getString(R.string.we_currently_support_most_fitbit_garmin_and_underarmour_devices))
                    .append(" ")
                    .append(resources.getString(R.string.then_choose_your_device_and_follow_the_prompts_to_login_to_your_device_account))
                    .append(" ")
                    .append("\n\n ")
                    .append(resources.getString(R.string.how_wearable_activity_is_logged))
                    .append("\n\n ")
                    .append(resources.getString(R.string.activities_from_devices_like_fitbit_are_logged_as_wearable_activity))
                    .append("\n\n ")
                    .append(resources.getString(R.string.can_i_backlog_wearable_activity))
                    .append(" \n\n ")
                    .append(resources.getString(R.string.wearable_activity_will_only_register_after_you_connect_your_wearable_device))

            }
            // Unlike the other topics, this one depends on user data stored on the device rather
            // than on resources alone.
            resources.getString(R.string.important_dates) -> {
                binding.titleText.text = resources.getString(R.string.important_dates)
                val sharedPrefsInst = CfcAppBase.getSharedPrefsInstance()
                // The user is held as a JSON string in shared preferences and is parsed again each
                // time this view is built.
                val jsonUserObj: String = sharedPrefsInst.user
                val user = Networking.jsonToUserModel(jsonUserObj)
                body = StringBuilder()

                    .append(resources.getString(R.string.important_dates))
                    .append(" ")
                    .append(formatDate(user.campaign?.startDate.toString()))
                    .append("\n")
                    .append(resources.getString(R.string.participants_can_start_logging_ativity_towards))
                    .append(" \n\n")
                    .append(resources.getString(R.string.registration_ends))
                    .append(" ")
                    .append(formatDate(user.campaign?.registrationDeadline.toString()))
                    .append("\n")
                    .append(resources.getString(R.string.participants_will_no_longer_be_able_to_register))
                    .append("\n\n")
                    .append(resources.getString(R.string.team_lock_date))
                    .append(" ")
                    .append(formatDate(user.campaign?.teamLockDate.toString()))
                    .append("\n")
                    .append(resources.getString(R.string.last_day_you_can_add_join_create_team))
                    .append("\n\n")
                    .append(resources.getString(R.string.challenge_end))
                    .append(" ")
                    .append(formatDate(user.campaign?.endDate.toString()))
                    .append("\n")
                    .append(resources.getString(R.string.this_will_be_the_last_day_in_the_challenge))
                    .append(" ")
                    .append("\n\n")
                    .append(resources.getString(R.string.activity_backlog_date))
                    .append(" ")
                    .append(formatDate(user.campaign?.activityLogBufferEnd.toString()))
                    .append("\n")
                    .append(resources.getString(R.string.participants_will_be_able_to_log_past_activity_until_the_end_of_this_day))
                    .append("\n\n")
                    .append(resources.getString(R.string.challenge_inactive_date))
                    .append(" ")
                    .append(formatDate(user.campaign?.challengeInactive.toString()))
                    .append("\n")
                    .append(resources.getString(R.string.participants_will_no_longer_be_able_to_access_their_profile_after_this_date))
            }
            // Only a heading and one paragraph, joined by a blank line.
            resources.getString(R.string.other) -> {
                binding.titleText.text = resources.getString(R.string.other)
                body = StringBuilder()
                    .append(resources.getString(R.string.additional_questions))
                    .append("\n\n")
                    .append(resources.getString(R.string.if_you_have_additional_questions_not_availble_here_please_reach_out))
            }
            resources.getString(R.string.invite_fam) -> {
                binding.titleText.text = resources.getString(R.string.invite_fam)
                body = StringBuilder()
                    .append(resources.getString(R.string.how_to_invite_family))
                    .append("\n\n")
                    .append(resources.getString(R.string.you_can_access_the_link_at_any_time_from_your_profile))
                    .append("e")
                    .append("\n\n")
                    .append(resources.getString(R.string.how_to_register_a_dependent))
                    .append("\n\n")
                    .append(resources.getString(R.string.the_dependent_must_reference_the_email_of_the_primary))
            }
            // Alternates question headings with their answers, each pair separated by blank lines.
            resources.getString(R.string.incentive) -> {
                binding.titleText.text = resources.getString(R.string.incentive)
                body = StringBuilder()
                    .append(resources.getString(R.string.what_do_i_have_to_do_to_earn_the_incentive))
                    .append("\n\n")
                    .append(resources.getString(R.string.to_earn_the_incentive_you_must_complete_both_of_the_following_steps))
                    .append(" \n ")
                    .append(resources.getString(R.string.one_link_your_profile_to_mycigna))
                    .append("\n")
                    .append(resources.getString(R.string.two_meet_your_goal_cirteria_log_at_least))
                    .append("\n\n ")
                    .append(resources.getString(R.string.why_do_i_need_to_lionk_my_profile_to_mycigna))
                    .append(" \n\n ")
                    .append(resources.getString(R.string.your_employer_has_chosen_an_automated_solution_to_pay_out_the_incentive_for_this_challenge))
                    .append(" ")
                    .append("\n\n ")
                    .append(resources.getString(R.string.am_i_eligible_for_a_reward))
                    .append(" ")
                    .append("\n\n ")
                    .append(resources.getString(R.string.not_everyone_that_completes_the_challenge_could_be_eligible_for_the_reward))
                    .append(" ")
                    .append("\n\n ")
                    .append(resources.getString(R.string.how_do_i_track_my_progress))
                    .append(" ")
                    .append("\n\n ")
                    .append(resources.getString(R.string.once_you_are_linked_with_mycigna_you_will_be_able_to_view))
                    .append(" \n\n ")
                    .append(resources.getString(R.string.how_long_will_it_take_to_receive_my_award_on_mycigna))
                    .append(" ")
                    .append("\n\n ")
                    .append(resources.getString(R.string.once_challenge_hs_completed_you_should_see_your_reward_within))
                    .append(" ")
                    .append("\n\n ")
                    .append(resources.getString(R.string.i_completed_all_the_requirement_and_im_not_seeing_my_reward))
                    .append(" ")
                    .append("\n\n ")
                    .append(resources.getString(R.string.please_contact_your_challenge_admin))
                    .append(" \n\n ")
                    .append(resources.getString(R.string.im_not_seeing_my_reward_on_mycigna))
                    .append(" ")
                    .append("\n\n ")
                    .append(resources.getString(R.string.this_may_be_due_to_one_of_the_following_reasons))
                    .append("\n")
                    .append(resources.getString(R.string.you_did_not_link_your_challenge_profile_to_mycigna))
                    .append("\n")
                    .append(resources.getString(R.string.you_did_not_link_your_challenge_profile_to_mycigna))
                    .append("\n")
                    .append(resources.getString(R.string.the_appropriate_time_has_not_passed_for_you_to_be_rewarded))
            }
            else -> Timber.d("Hmmmm......")
        }
        // Converts the builder, or the empty initial value, into a plain String for the text view.
        return body.toString()
    }

    /**
     * Expects an ISO date-time (as the campaign dates are read everywhere). The time is dropped.
     * Month 03 and day 05 yield "March 5, " followed by the year, with no leading zero on the day.
     */
    fun formatDate(date: String): String {
        // ISO_DATE_TIME needs a time part, and also accepts an optional offset or zone; a string
        // holding only a date is rejected with DateTimeParseException.
        val formatter = DateTimeFormatter.ISO_DATE_TIME
        // Parsing into LocalDate keeps the calendar date exactly as written. Any offset is not
        // converted into the device's time zone, so the shown day is the one in the source string.
        val theDate = LocalDate.parse(date, formatter)
        // Month.toString gives the enum constant name in upper case, so the month is always the
        // English name, whatever the device locale.
        val monthval = theDate.month.toString().lowercase(Locale.ROOT)
        // Capitalizes only the first letter, so MARCH becomes "march" and then "March".
        val month = monthval.replaceFirstChar { it.titlecase(Locale.ROOT) }
        return (month + " " + theDate.dayOfMonth + ", " + theDate.year)
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        // Only delegates; topic and binding are both set up later, in onCreateView.
        super.onCreate(savedInstanceState)
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the dialog adds the returned root to its own container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support_detail, container, false)
        // The cancel button only closes this sheet; nothing is saved or sent.
        binding?.cancelButton?.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(v: View?) {
                this@SupportDetailFragment.dismiss()
            }
        })
        // Must follow the inflate above, since configureText sets titleText on the binding.
        binding?.supportDetailTextView?.text = configureText(topic)
        // Lets a long body scroll inside the TextView itself, without a surrounding ScrollView.
        binding?.supportDetailTextView?.movementMethod = ScrollingMovementMethod()
        // The root of the inflated layout becomes the sheet's content.
        return binding!!.getRoot()
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
