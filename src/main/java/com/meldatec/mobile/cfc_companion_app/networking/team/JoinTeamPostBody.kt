package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * POST body for joining a team
 *
 * @param user           the sid of the user requesting membership on the team
 * @param team           the sid of the team that the user is requesting membership on
 * @param requestor      the sid of the requesting user
 */
@Keep
data class JoinTeamPostBody(var user: Int, var team: Int, var requestor: Int): Parcelable {

    /**
     * Same layout as BaseMemberRequest: three ints, in the order user, team, requestor. Because
     * all three share one type, changing the read or write order raises no error and only yields
     * swapped sids.
     */
    constructor(parcel: Parcel): this(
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
        val CREATOR = object : Parcelable.Creator<JoinTeamPostBody> {
            override fun createFromParcel(parcel: Parcel): JoinTeamPostBody {
                return JoinTeamPostBody(parcel)
            }

            override fun newArray(size: Int): Array<JoinTeamPostBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
