/*
 * Holds an optional total of activity minutes and parcels it behind a presence flag, so that null
 * survives the round trip.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GlobalCommunityMinutes(
    var campaignTotalActivityMinutes: Int?
) : Parcelable {
    // A leading 1 marks a present value, 0 marks null
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    /**
     * For 45 minutes the parcel gets 1 and then 45; for null only 0 is written, and the reader
     * skips the second read. The copy to a local lets the smart cast to Int hold, since Kotlin
     * will not smart-cast a var property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val minutes = campaignTotalActivityMinutes
        if (minutes != null) {
            parcel.writeInt(1)
            parcel.writeInt(minutes)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GlobalCommunityMinutes> {
        override fun createFromParcel(parcel: Parcel): GlobalCommunityMinutes {
            return GlobalCommunityMinutes(parcel)
        }

        override fun newArray(size: Int): Array<GlobalCommunityMinutes?> {
            return arrayOfNulls(size)
        }
    }
}
