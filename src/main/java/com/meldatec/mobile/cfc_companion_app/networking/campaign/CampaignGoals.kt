/*
 * Holds one campaign goal in five nullable fields and writes it to and reads it from a Parcel.
 * Each nullable Int is stored as a flag int, 1 for present and 0 for null, followed by the value
 * only when it is present. Strings go through writeString, which keeps null. The constructor must
 * read the fields in exactly the order they are written.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CampaignGoals(var eventDescriptors : String?,
                         var minEventValue : Int?,
                         var requiredPerFrequency : Int?,
                         var frequency : String?,
                         var requiredPerCampaign : Int?) : Parcelable {
    /**
     * For example, minEventValue 5 is written as 1,5 and null as just 0. The reader therefore
     * takes the flag first and only then reads a value.
     */
    constructor (parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventDescriptors)
        if (minEventValue != null) {
            parcel.writeInt(1)
            // The !! is needed because Kotlin cannot smart-cast a mutable var property after its
            // null check.
            parcel.writeInt(minEventValue!!)
        } else {
            parcel.writeInt(0)
        }
        if (requiredPerFrequency != null) {
            parcel.writeInt(1)
            parcel.writeInt(requiredPerFrequency!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(frequency)
        if (requiredPerCampaign != null) {
            parcel.writeInt(1)
            parcel.writeInt(requiredPerCampaign!!)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CampaignGoals> {
        override fun createFromParcel(parcel: Parcel) = CampaignGoals(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CampaignGoals>(size)
    }
}
