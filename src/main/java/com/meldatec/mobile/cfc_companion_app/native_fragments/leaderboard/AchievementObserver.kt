/*
 * Hands each achievement list emitted by the observed LiveData to the given
 * AchievementRecyclerViewAdapter through setData, so the adapter always shows the latest list.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

import androidx.lifecycle.Observer

import com.meldatec.mobile.cfc_companion_app.networking.user.Achievement

internal class AchievementObserver(private val achievementAdapter: AchievementRecyclerViewAdapter): Observer<List<Achievement>> {
    override fun onChanged(it: List<Achievement>) {
        // observe the live data to update the achievement list
        it?.let { currentAchievements ->
            achievementAdapter.setData(currentAchievements)
        }
    }
}
