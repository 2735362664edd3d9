/*
 * Holds four int ids (sid, user, team, requestor) and copies them to and from an Android Parcel in
 * that order. Every field is an Int, so if the writer and the constructor ever disagree on the
 * order, the values land in the wrong fields without any error.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BaseMemberAcceptance(
    var sid: Int,
    var user: Int,
    var team: Int,
    var requestor: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * The write order must match the constructor's read order: sid, user, team, requestor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeInt(user)
        parcel.writeInt(team)
        parcel.writeInt(requestor)
    }

    /**
     * Returns 0 because the object holds only plain ints and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseMemberAcceptance> {
            override fun createFromParcel(parcel: Parcel): BaseMemberAcceptance {
                return BaseMemberAcceptance(parcel)
            }

            override fun newArray(size: Int): Array<BaseMemberAcceptance?> {
                return arrayOfNulls(size)
            }
        }
    }
}
