/*
 * Moshi maps the JSON "campaigns" array into this list, and Parcelize makes it passable between
 * Android components.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class CampaignWrapper(
    @field:Json(name = "campaigns")
    val campaigns: List<Campaign>
) : Parcelable
