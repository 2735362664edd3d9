/*
 * A fixed set of eight content type constants, which @Keep protects from code shrinking.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import androidx.annotation.Keep

@Keep
enum class ContentType {
  userRequestedToJoin, teamsLocked, teamSentInvite, lockingSoon,
  challengeStarted, challengeComplete, challengeOver, endingSoon
}
