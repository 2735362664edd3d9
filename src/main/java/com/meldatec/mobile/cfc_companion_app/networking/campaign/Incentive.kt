/*
 * Holds whether an incentive is linked and parcels that flag as an int.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Incentive(
    var incentiveLinked: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 for true and 0 for false; the constructor treats any nonzero int as true, so
        // the value round-trips.
        parcel.writeInt(if (incentiveLinked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Incentive> {
        override fun createFromParcel(parcel: Parcel): Incentive {
            return Incentive(parcel)
        }

        override fun newArray(size: Int): Array<Incentive?> {
            return arrayOfNulls(size)
        }
    }
}
