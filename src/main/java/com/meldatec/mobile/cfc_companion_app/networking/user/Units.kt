/*
 * Parcelable holder for a single unit string, written to an Android Parcel as one string and
 * rebuilt from it.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Units(
    var unit: String
):Parcelable {
    /**
     * Reads back the one string from writeToParcel. The non-null assertion throws if that slot
     * holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Units> {
        override fun createFromParcel(parcel: Parcel): Units {
            return Units(parcel)
        }

        override fun newArray(size: Int): Array<Units?> {
            return arrayOfNulls(size)
        }
    }

}
