/*
 * Normalises free-text activity names and maps them, and goal-type strings, to the fixed ids, enum
 * values and calorie factors the goal code uses.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.annotation.Keep

@Keep
class GoalMappings {

    companion object {

        /**
         * Unlisted names fall to 11; for example, "Jogging" gets 11 here even though
         * caloriesForActivity lists it.
         */
        fun sidForActivity(name: String) = when (nameForActivity(name)) {
            "WALKING" -> 1
            "RUNNING" -> 3
            "YOGA" -> 5
            "SWIMMING" -> 12
            "STRENGTH_TRAINING" -> 13
            "HIKING" -> 14
            "CYCLING" -> 15
            "OTHER_INTENSE" -> 16
            "OTHER_MODERATE" -> 17
            "SPORTS" -> 20
            "ELLIPTICAL" -> 24
            "AEROBIC" -> 25

            else -> 11
        }

        /**
         * "Other intense" becomes "OTHER_INTENSE"; only spaces are replaced, not tabs or hyphens.
         */
        fun nameForActivity(name: String) = name.replace(" ", "_").uppercase()

        /**
         * Matched exactly, without normalising; any unknown string yields LOSE_WEIGHT.
         */
        fun goalTypeForGoal(type: String) = when (type) {
            "GAIN_WEIGHT" -> GoalType.GAIN_WEIGHT
            "ACTIVITY_MINUTES" -> GoalType.ACTIVITY_MINUTES
            else -> GoalType.LOSE_WEIGHT
        }

        fun caloriesForActivity(name: String) = when (nameForActivity(name)) {
            "WALKING" -> 3.8
            "RUNNING" -> 7.5
            "CYCLING", "OTHER_MODERATE" -> 8.0

            "OTHER_INTENSE", "SPORTS", "STRENGTH_TRAINING", "HIKING", "JOGGING", "SWIMMING", "AEROBIC", "ELLIPTICAL" -> 6.0
            else -> 3.0


        }
    }
}
