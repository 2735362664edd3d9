/*
 * Shows one achievement in a bottom sheet with its icon, its title and a sentence about its points
 * and how to earn it. The achievement travels in the arguments bundle set by the secondary
 * constructor. onCreate copies it into the achievement field, and onCreateView inflates the
 * data-binding layout, logs two analytics events and fills the views. The icon comes from
 * getImageForAchievement, which either resolves an unlocked badge drawable by name at runtime or
 * picks a fixed locked drawable. The closing phrase comes from detailTextForAchievement, keyed on
 * the descriptor's display name, and both the icon and the text treat a progress of exactly 100 as
 * unlocked.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.binding.FragmentAchievementDetailBinding
import com.meldatec.mobile.cfc_companion_app.networking.user.Achievement
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import util.logging.Logger

/**
 * The empty primary constructor lets the fragment manager re-create the sheet itself; the
 * achievement then comes only from the restored arguments.
 */
class AchievementDetailFragment() : BottomSheetDialogFragment() {
    // Kept in the arguments, so the sheet the system recreates after a rotation shows the same achievement.
    constructor(achieve: Achievement) : this() { arguments = bundleOf("achieve" to achieve) }
    /**
     * Unparcels the argument on every read. requireArguments throws if no bundle was set, and the
     * !! throws if the bundle has no "achieve" entry.
     */
    private val achieve: Achievement get() = requireArguments().getParcelable("achieve")!!

    /**
     * Filled from the arguments in onCreate, before onCreateView reads it. It is nullable, so
     * onCreateView reaches it through ?. and !!.
     */
    private var achievement: Achievement? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var binding: FragmentAchievementDetailBinding

    companion object

    /**
     * Builds the phrase that ends the "... points by ..." sentence. Badges with a fixed rule
     * return a single string resource. Minute-based badges splice totalNeeded between the logging
     * and unit strings: a totalNeeded of 150 for "Stretch it Out" gives the logging text, then
     * 150, then the stretching-minutes text. If properties is null, the interpolation prints the
     * word null in that place.
     */
    private fun detailTextForAchievement(ach: Achievement): String {

        // The safe calls mean a missing descriptor is logged as null here, before the !! below
        // throws.
        Logger.debug("The total needed is ${ach.achievementDescriptor?.properties}")

        // Matching is exact and case-sensitive on the display name, so any name not listed,
        // including one that differs only in case, gets the generic else phrase.
        return when (ach.achievementDescriptor!!.name) {
            "Day After Day" -> {
                resources.getString(R.string.logging_5_days_of_activity_in_a_row)
            }
            "Hat Trick" -> {
                resources.getString(R.string.logging_3_days_of_activity_in_a_row)
            }
            "Good Sport" -> {
                "${resources.getString(R.string.playing_sports_for)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins)
            }
            "Balanced Breath Fest" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_yoga)
            }
            "Savasana Star" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_yoga)
            }
            "Stretch it Out" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_stretching)
            }
            "Together All The Way" -> {
                resources.getString(R.string.joining_or_creating_a_team)
            }
            "Social Butterfly" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_social_connection)
            }
            "Invite a Friend" -> {
                resources.getString(R.string.inviting_a_family_member_to_join_the_challenge)
            }
            "Zen Master" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_mindfulness)
            }
            "One Small Step" -> {
                resources.getString(R.string.achieving_10_of_your_goal)
            }
            "Upward Trajectory" -> {
                resources.getString(R.string.achieving_30_of_your_goal)
            }
            "One Giant Leap" -> {
                resources.getString(R.string.achieving_60_of_your_goal)
            }
            "Moonshot" -> {
                resources.getString(R.string.achieving_100_of_your_goal)
            }
            "Global Running Day" -> {
                resources.getString(R.string.logging_a_run_on_global_running_day)
            }
            "Challenge Accepted" -> {
                resources.getString(R.string.registering_for_the_fitness_challenge)
            }
            "Olympian" -> {
                resources.getString(R.string.logging_35_hours_of_activity)
            }
            "Beast Mode" -> {
                resources.getString(R.string.logging_25_hours_of_activity)
            }
            "Movement Machine" -> {
                resources.getString(R.string.logging_12_hours_of_activity)
            }
            "Broke a Sweat" -> {
                resources.getString(R.string.logging_3_hours_of_activity)
            }
            "Superstar" -> {
                resources.getString(R.string.logging_6_hours_of_activity)
            }
            "Triple Threat" -> {
                resources.getString(R.string.logging_3_different_activity_types)
            }
            "Jock of all Trades" -> {
                resources.getString(R.string.logging_6_different_activity_types)
            }
            "Pedal Power" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_cycling)
            }
            "Cycle of Life" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_cycling)
            }
            "Joggernaught" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_jogging_or_running)
            }
            "Mer-person" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_swimming)
            }
            "Aspire to Perspire" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_aerobic_activity)
            }
            "Heartrate Hero" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_other_moderate_or_other_intense_activity)
            }
            "Super Strength" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_strength_training)
            }
            "Yearn to Burn" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_on_an_elliptical)
            }
            "Martial Arts Master" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      "mins of martial arts"
            }
            "Take a Hike" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_hiking)
            }
            "Great Strides" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_walking)
            }
            "Globetrotter" -> {
                "${resources.getString(R.string.logging)} " +
                      "${ach.achievementDescriptor.properties?.totalNeeded} " +
                      resources.getString(R.string.mins_of_walking)
            }
            "Drop it" -> {
                resources.getString(R.string.losing_3_of_your_body_weight)
            }
            "Lose it" -> {
                resources.getString(R.string.losing_1_of_your_body_weight)
            }
            "Work it" -> {
                resources.getString(R.string.losing_5_of_your_body_weight)
            }
            "Cause an Effect" -> {
                resources.getString(R.string.choosing_a_preferred_charity_from_the_profile_page)
            }
            "Looking Good" -> {
                resources.getString(R.string.choosing_an_avatar)
            }
            "Legendary" -> {
                resources.getString(R.string.earning_all_achievements)
            }
            "Tech Track" -> {
                resources.getString(R.string.logging_activity_from_a_wearable_device)
            }
            "Competitive Spirit" -> {
                resources.getString(R.string.adding_8_coworkers_to_custom_leaderboard)
            }
            else -> {
                "being awesome! Go You!"
            }
        }
    }

    /**
     * Returns a drawable resource id for the icon. Only a progress of exactly 100 counts as
     * unlocked; null or any other value takes the locked branch.
     */
    private fun getImageForAchievement(ach: Achievement, context: Context): Int {
        if (ach.progress != null && ach.progress == 100) {
            // Strips the path and extension from the badge and lowercases it to fit Android
            // resource naming, so "/images/achievements/Streak.svg" becomes "streak". The final !!
            // throws if the descriptor or badge is null.
            var achievementName = ach.achievementDescriptor?.badge
                ?.replace(".svg", "")
                ?.replace("/images/achievements/", "")
                ?.lowercase()!!

            // Goal badges use their name as is; other badge drawables carry an "a" prefix
            if (!achievementName.contains("goal")) {
                // Continuing the example, "streak" becomes "astreak", while a name such as
                // "goal_10" is left unchanged.
                achievementName = "a$achievementName"
            }

            // The lookup is by name at runtime, so a badge with no matching drawable yields 0
            // rather than an error.
            val resID = context.resources.getIdentifier(
                achievementName, "drawable",
                context.packageName
            )
            return resID
        } else {
            // This default is also the result when lockedBadge is null or matches none of the
            // paths below. The descriptor itself must be non-null, or the !! throws.
            var locked_key = R.drawable.locked_2to5
            // The paths are matched as whole strings, so each server path must equal one of these
            // exactly to get its own drawable.
            when (ach.achievementDescriptor!!.lockedBadge) {
                "/images/achievements/locked_2-5.svg" -> locked_key = R.drawable.locked_2to5
                "/images/achievements/locked_6-9.svg"  -> locked_key = R.drawable.locked_6to9
                "/images/achievements/locked_10-17.svg" -> locked_key = R.drawable.locked_10to17
                "/images/achievements/locked_18-20.svg" -> locked_key = R.drawable.locked_18to20
                "/images/achievements/locked_21-25.svg" -> locked_key = R.drawable.locked_21to25
                "/images/achievements/locked_26.svg" -> locked_key = R.drawable.locked_26
            }
            return locked_key
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the arguments once here, so onCreateView works from this copy and does not
        // unparcel again.
        achievement = achieve
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logs the argument, which is the same object onCreate stored in achievement.
        Logger.debug("The ahievement that gets sent over is $achieve")

        // Uses the analytics instance of the default Firebase app.
        firebaseAnalytics = Firebase.analytics
        // A screen-level event with an empty parameter block, logged each time the view is
        // created.
        firebaseAnalytics.logEvent("AchievementDetailViewController") {}
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_achievement_detail,
            container, false
        )
        // A null descriptor leaves the title empty here, but later steps that use !! on it still
        // throw.
        binding.achievementTitle.text = achievement?.achievementDescriptor?.name
        // The event name embeds the achievement name, so each achievement logs under its own event
        // name.
        firebaseAnalytics.logEvent("Viewed ${achievement?.achievementDescriptor?.name} achievement") {}
        // The icon uses the same progress rule as the text below, so the image and the wording
        // agree on whether the badge is locked.
        binding.iconImage.setImageResource(getImageForAchievement(achievement!!, requireContext()))
        // Unlocked wording runs as "unlocked this achievement worth" plus the points, then "points
        // by" and the earning phrase, e.g. worth 50 points by the stretching phrase. A null points
        // value prints as null.
        if (achievement?.progress != null && achievement?.progress == 100) {
            binding.detailText.text =
                resources.getString(R.string.you_unlocked_this_achievement_worth) + " " +
                        "${
                            achievement?.achievementDescriptor?.points
                        } ${resources.getString(R.string.points_by)} " + "${
                            detailTextForAchievement(
                                achievement!!
                            )
                        }"
            // Logs the finished sentence as it is shown in the view.
            Logger.debug("The text is ${binding.detailText.text}")
        } else {
            // Locked wording has the same shape but uses the locked and "you can earn this by"
            // strings around the points.
            binding.detailText.text =
                resources.getString(R.string.this_achievement_is_locked_worth) + " " +
                        "${
                            achievement?.achievementDescriptor?.points
                        } ${resources.getString(R.string.points_you_can_earn_this_by)} " + "${
                            detailTextForAchievement(
                                achievement!!
                            )
                        }"
        }
        // The layout was inflated with attachToRoot false, so the dialog adds this root view
        // itself.
        return binding.root
    }

    /**
     * Only calls the superclass; the binding is kept after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
