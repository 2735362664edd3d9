package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcelable
import androidx.annotation.Keep
import d.g.a.e_2
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class ClientWrapper(
    @field:e_2(name = "client")
    val client: Client
) : Parcelable
