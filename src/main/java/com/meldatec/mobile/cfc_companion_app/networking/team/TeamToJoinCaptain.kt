/*
 * Wraps the captain's sid for a TeamToJoin entry as a Parcelable whose parcel form is that single
 * int.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TeamToJoinCaptain(
    var sid: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt())

    /**
     * TeamToJoin reads this int right after its own sid. Adding fields here would shift everything
     * that follows it in the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamToJoinCaptain> {
        override fun createFromParcel(parcel: Parcel): TeamToJoinCaptain {
            return TeamToJoinCaptain(parcel)
        }

        override fun newArray(size: Int): Array<TeamToJoinCaptain?> {
            return arrayOfNulls(size)
        }
    }

}
