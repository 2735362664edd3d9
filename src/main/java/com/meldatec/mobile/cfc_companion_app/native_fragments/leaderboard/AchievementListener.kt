/*
 * Wraps a lambda so a bound achievement row can hand the tapped achievement to it through onClick.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

import com.meldatec.mobile.cfc_companion_app.networking.user.Achievement

class AchievementListener(val clickListener: (achievement: Achievement) -> Unit) {
    fun onClick(achievement: Achievement) = clickListener(achievement)
}
