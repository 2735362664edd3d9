package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

//Link object
@Keep
@Parcelize
data class NotificationModelLinks (
    @field:Json(name="reject") val reject : NotifHREF?,
    @field:Json(name="self") val self : NotifHREF?,
    @field:Json(name="accept") val accept : NotifHREF?
): Parcelable
