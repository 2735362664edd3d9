/*
 * Carries a goal type's sid and description through a Parcel, written and read back in the same
 * order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GoalTypeNet(var sid: Int, var description: String) : Parcelable {
    /**
     * Reads sid then description, mirroring writeToParcel; the non-null assertion holds because
     * description is never written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        // No file descriptors are held.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoalTypeNet> {
        override fun createFromParcel(parcel: Parcel): GoalTypeNet {
            return GoalTypeNet(parcel)
        }

        override fun newArray(size: Int): Array<GoalTypeNet?> {
            return arrayOfNulls(size)
        }
    }
}
