/*
 * Holds the campaigns list from the JSON "campaigns" key and parcels it as an int count followed
 * by each GetClientWrapper2's fields. Reading rebuilds the list by calling the GetClientWrapper2
 * creator once per counted item, so each item must read exactly what it wrote.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class GetClientWrapper1(
    @field:Json(name = "campaigns") val campaigns: List<GetClientWrapper2>
) : Parcelable {
    // Count first, then each campaign's fields without a type marker
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { GetClientWrapper2.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // With two campaigns the parcel holds 2 and then two client payloads; an empty list writes
        // only 0 and reads back as an empty list.
        parcel.writeInt(campaigns.size)
        for (campaign in campaigns) {
            campaign.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetClientWrapper1> {
        override fun createFromParcel(parcel: Parcel): GetClientWrapper1 {
            return GetClientWrapper1(parcel)
        }

        override fun newArray(size: Int): Array<GetClientWrapper1?> {
            return arrayOfNulls(size)
        }
    }
}
