package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Class that represents a join request object
 *
 * @param user           the sid of the user requesting membership on the team
 * @param team           the sid of the team that the user is requesting membership on
 * @param requestor      the sid of the requesting user
 */
@Keep
data class BaseMemberRequest(var user: Int, var team: Int, var requestor: Int) : Parcelable {

    /**
     * Reads the three ints in the order writeToParcel writes them: user, team, requestor. All
     * three are Int, so a mismatch in order raises no error and just swaps the sids.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(user)
        parcel.writeInt(team)
        parcel.writeInt(requestor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseMemberRequest> {
            override fun createFromParcel(parcel: Parcel): BaseMemberRequest {
                return BaseMemberRequest(parcel)
            }

            override fun newArray(size: Int): Array<BaseMemberRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
