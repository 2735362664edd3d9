/*
 * Holds a captain's nullable sid and carries it through Android Parcels as a presence flag
 * followed by the value.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Team Captain information identified by sid
 */
@Keep
data class TeamCaptain(
    var sid: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The let block writes 1 before the outer writeInt writes sid, so sid 7 becomes ints 1, 7
        // and null becomes a single 0.
        parcel.writeInt(sid?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamCaptain> {
        override fun createFromParcel(parcel: Parcel): TeamCaptain {
            return TeamCaptain(
                parcel.readInt().let {
                    if (it != 0) parcel.readInt()
                    else null
                }
            )
        }

        override fun newArray(size: Int): Array<TeamCaptain?> {
            return arrayOfNulls(size)
        }
    }
}
