/*
 * Holds the list read from the JSON "notifications" key as NotificationModel items, and the list
 * itself may be null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class NotificationModelWrapper (
    @field:Json(name="notifications") val notifications: List<NotificationModel>?
) : Parcelable
