/*
 * Holds a donation total and carries it across a Parcel as a single double.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DonationObject(
    val total: Double
) : Parcelable {
    /**
     * Reads the one double that writeToParcel wrote, so any field added later must be written and
     * read in the same order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DonationObject> {
        override fun createFromParcel(parcel: Parcel): DonationObject {
            return DonationObject(parcel)
        }

        override fun newArray(size: Int): Array<DonationObject?> {
            return arrayOfNulls(size)
        }
    }
}
