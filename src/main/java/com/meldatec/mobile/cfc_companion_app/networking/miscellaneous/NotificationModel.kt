/*
 * Describes one notification read from JSON with Moshi names and made Parcelable by @Parcelize,
 * with optional links and params.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * status, _links and params are nullable, but sid, content and notificationType are not.
 */
@Keep
@Parcelize
data class NotificationModel(
    var sid : Int,
    var content : String,
    var notificationType: String,
    var status: String?,
    @field:Json(name = "_links") val _links: NotificationModelLinks?,
    @field:Json(name = "params") val params: Params?
) : Parcelable
