/*
 * Describes an invitation from another team, with its requestor, team id, name and members, and
 * flattens it into a Parcel in a fixed field order that createFromParcel reads back identically.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList

/**
 * implements the invitation objects
 * fields:
 * requestId: Int
 * requestor: Int
 * requestorTeam: Int
 * requestorTeamName: String
 * requestorTeamMembers: List<TeamMember>
 */
@Keep
data class TeamInviationRequests(
    var requestId: Int,
    var requestor: Int,
    var requestorTeam: Int,
    var requestorTeamName: String,
    var requestorTeamMembers: List<TeamMember>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(requestId)
        parcel.writeInt(requestor)
        parcel.writeInt(requestorTeam)
        parcel.writeString(requestorTeamName)
        // The member count is written before the members so the reader knows how many records to
        // pull; an empty list writes just 0.
        parcel.writeInt(requestorTeamMembers.size)
        requestorTeamMembers.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamInviationRequests> {
        override fun createFromParcel(parcel: Parcel): TeamInviationRequests {
            return TeamInviationRequests(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<TeamMember>(size).apply {
                        // Each member is rebuilt by TeamMember.CREATOR in write order, so two
                        // members become a count of 2 followed by two member records.
                        repeat(size) { add(TeamMember.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<TeamInviationRequests?> {
            return arrayOfNulls(size)
        }
    }
}
