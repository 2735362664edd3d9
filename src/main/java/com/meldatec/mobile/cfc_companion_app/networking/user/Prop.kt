/*
 * Wraps a single nullable string, totalNeeded, and parcels it as one string entry. Because
 * writeString and readString both accept null, a null value round-trips as null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Prop(
    var totalNeeded: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalNeeded)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Prop> {
        override fun createFromParcel(parcel: Parcel): Prop {
            return Prop(parcel.readString())
        }

        override fun newArray(size: Int): Array<Prop?> {
            return arrayOfNulls(size)
        }
    }
}
