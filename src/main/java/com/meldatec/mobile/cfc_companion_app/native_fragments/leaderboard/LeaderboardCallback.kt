/*
 * One-method callback interface; implementers decide what onUpdateLdbd does when called.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

interface LeaderboardCallback {
    fun onUpdateLdbd()
}
