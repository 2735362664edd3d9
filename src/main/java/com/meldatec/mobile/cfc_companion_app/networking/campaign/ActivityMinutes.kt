/*
 * Holds two integer totals that Android can flatten into a Parcel and rebuild. CREATOR lets the
 * platform rebuild an instance through the Parcel constructor.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ActivityMinutes(var totalMinutes: Int, var totalActivityValue: Int) : Parcelable {
    /**
     * Reads totalMinutes and then totalActivityValue, the same order writeToParcel writes them;
     * changing the order on one side only would swap the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalMinutes)
        parcel.writeInt(totalActivityValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivityMinutes> {
        override fun createFromParcel(parcel: Parcel): ActivityMinutes {
            return ActivityMinutes(parcel)
        }

        override fun newArray(size: Int): Array<ActivityMinutes?> {
            return arrayOfNulls(size)
        }
    }
}
