/*
 * Holds a total calorie count and carries it in a parcel as a single int, with no null marker
 * because the field is non-null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Calories(
    var totalcalories: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Calories> {
        override fun createFromParcel(parcel: Parcel): Calories {
            // The reader and writer each handle exactly one int, so the two must stay matched.
            return Calories(parcel.readInt())
        }

        override fun newArray(size: Int): Array<Calories?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalcalories)
    }
}
