/*
 * Pairs a service reference id with an Outcome parsed from the JSON key "outcome", and writes both
 * into one Parcel: the string first, then whatever Outcome.writeToParcel writes.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class MetaData(
        var serviceReferenceId: String,
        @field:Json(name = "outcome")
        val outcome: Outcome) : Parcelable {

    /**
     * Must read in write order; the !! holds since serviceReferenceId is non-null and always
     * written.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            Outcome.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceReferenceId)
        outcome.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MetaData> {
        override fun createFromParcel(parcel: Parcel): MetaData {
            return MetaData(parcel)
        }

        override fun newArray(size: Int): Array<MetaData?> {
            return arrayOfNulls(size)
        }
    }
}
