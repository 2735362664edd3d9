/*
 * Lists the three progress states a goal can take.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.annotation.Keep

@Keep
enum class GoalState {
    INCOMPLETE,
    INPROGRESS,
    COMPLETED;
}
