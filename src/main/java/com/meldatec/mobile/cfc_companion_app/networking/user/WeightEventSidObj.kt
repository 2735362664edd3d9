/*
 * Descriptor holding a single sid, nested inside a weight event and flattened to one int in a
 * Parcel.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Weight event descriptor
 */
@Keep
data class WeightEventSidObj(
        var sid: Int
) : Parcelable {
    /**
     * Reads the one int that writeToParcel writes, so the two must stay in step.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeightEventSidObj> {
        override fun createFromParcel(parcel: Parcel): WeightEventSidObj {
            return WeightEventSidObj(parcel)
        }

        override fun newArray(size: Int): Array<WeightEventSidObj?> {
            return arrayOfNulls(size)
        }
    }
}
