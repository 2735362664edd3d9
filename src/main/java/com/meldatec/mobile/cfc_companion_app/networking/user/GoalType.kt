/*
 * Lists the three kinds of goal; GoalMappings.goalTypeForGoal defaults to LOSE_WEIGHT.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.annotation.Keep

@Keep
enum class GoalType {
    LOSE_WEIGHT,
    GAIN_WEIGHT,
    ACTIVITY_MINUTES;


}
