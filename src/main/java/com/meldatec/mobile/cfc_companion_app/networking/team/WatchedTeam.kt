/*
 * Holds one watched team's id, name and points and parcels them as int, string and int, in a fixed
 * order that createFromParcel reads back.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WatchedTeam(
    var sid: Int,
    var name: String,
    var points: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(name)
        parcel.writeInt(points)
    }

    companion object CREATOR : Parcelable.Creator<WatchedTeam> {
        override fun createFromParcel(parcel: Parcel): WatchedTeam {
            // name is non-null, so the string read back is asserted with !!, which throws if the
            // parcel holds null at that position.
            return WatchedTeam(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WatchedTeam?> {
            return arrayOfNulls(size)
        }
    }
}
