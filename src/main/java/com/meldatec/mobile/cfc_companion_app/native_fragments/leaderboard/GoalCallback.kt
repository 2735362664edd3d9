/*
 * One-method callback interface; implementers decide what onCreateGoal does when called.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

interface GoalCallback {
    fun onCreateGoal()
}
