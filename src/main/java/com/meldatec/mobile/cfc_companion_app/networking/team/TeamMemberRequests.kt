/*
 * Carries eight fields describing a team request: the requester's ids, email and names, plus the
 * requested team's id and name. It copies them to and from an Android Parcel. writeToParcel writes
 * the fields in constructor order with no flags or size prefixes. createFromParcel reads them back
 * in that same order, so adding or reordering a field means changing both methods together.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TeamMemberRequests(
    var sid: Int,
    var requestorsUserId: Int,
    var requestorsEmail: String,
    var requestorsFullName: String,
    var requestedTeamId: Int,
    var requestedTeamName: String,
    var requestorsId: Int,
    var requestorName: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeInt(requestorsUserId)
        parcel.writeString(requestorsEmail)
        parcel.writeString(requestorsFullName)
        parcel.writeInt(requestedTeamId)
        parcel.writeString(requestedTeamName)
        parcel.writeInt(requestorsId)
        // requestorName is the only nullable field; writeString accepts null, and readString
        // returns it as null on the way back.
        parcel.writeString(requestorName)
    }

    class Creator : Parcelable.Creator<TeamMemberRequests> {
        /**
         * The three non-null strings are asserted with !!, so a parcel holding null in any of
         * those positions throws NullPointerException while it is being read.
         */
        override fun createFromParcel(parcel: Parcel): TeamMemberRequests {
            return TeamMemberRequests(
                sid = parcel.readInt(),
                requestorsUserId = parcel.readInt(),
                requestorsEmail = parcel.readString()!!,
                requestorsFullName = parcel.readString()!!,
                requestedTeamId = parcel.readInt(),
                requestedTeamName = parcel.readString()!!,
                requestorsId = parcel.readInt(),
                requestorName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TeamMemberRequests?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamMemberRequests> = Creator()
    }
}
