/*
 * Lists the three notification kinds the app tells apart.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import androidx.annotation.Keep

/** Possible notification types */
@Keep
enum class NotificationType {
    MEMBER_REQUEST,
    TEAM_REQUEST,
    CAMPAIGN
}
