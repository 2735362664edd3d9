/*
 * Carries three optional integer ids, user, team and requestor. It parcels each one as a presence
 * flag followed by its value when present, always in that fixed field order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class InviteUserObject(
    var user: Int?,
    var team: Int?,
    var requestor: Int?,
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(user !== null){
            parcel.writeInt(1)
            parcel.writeInt(user!!)
        }else{
            parcel.writeInt(0)
        }
        if(team !== null){
            parcel.writeInt(1)
            parcel.writeInt(team!!)
        }else{
            parcel.writeInt(0)
        }
        if(requestor !== null){
            parcel.writeInt(1)
            parcel.writeInt(requestor!!)
        }else{
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<InviteUserObject> {
        override fun createFromParcel(parcel: Parcel): InviteUserObject {
            // Kotlin evaluates these arguments left to right, so each flag is read just before its
            // value, matching the write order; for example (5, null, 7) is written as 1, 5, 0, 1,
            // 7 and reads back as 5, null, 7.
            return InviteUserObject(
                if(parcel.readInt() != 0) parcel.readInt() else null,
                if(parcel.readInt() != 0) parcel.readInt() else null,
                if(parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<InviteUserObject?> {
            return arrayOfNulls(size)
        }
    }
}
