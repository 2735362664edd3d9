package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcelable
import androidx.annotation.Keep
import d.g.a.e_2
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class CampaignWrapper(
    @field:e_2(name = "campaigns")
    val campaigns: List<Campaign>
) : Parcelable
