/*
 * Bundles one team's id, stats, scorecard list, member list, complete team record and an optional
 * count into one Parcelable object. writeToParcel and the parcel constructor must handle the
 * fields in the same order: teamSid, stats, scorecards, members, complete team, count; changing
 * one without the other shifts every later read.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TotalTeam(

    var teamSid: Int,
    var stats: Stats,
    var scorecardStats: MutableList<TeamScoreCard>,
    var teamMems: MutableList<TeamMember>,
    var theCompleteTeam: CompleteTeam,
    var count: Int?
) : Parcelable {
    /**
     * Arguments are evaluated left to right, which keeps these reads in write order; each list is
     * rebuilt by reading its size and then calling the element CREATOR that many times, so a size
     * of 3 reads three TeamScoreCard entries.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        Stats.CREATOR.createFromParcel(parcel),
        parcel.readInt().let { size -> ArrayList<TeamScoreCard>(size).apply { repeat(size) { add(TeamScoreCard.CREATOR.createFromParcel(parcel)) } } },
        parcel.readInt().let { size -> ArrayList<TeamMember>(size).apply { repeat(size) { add(TeamMember.CREATOR.createFromParcel(parcel)) } } },
        CompleteTeam.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) parcel.readInt() else null) {
    }

    // Lists are written as their size followed by each element; the optional count is preceded by a 1/0 flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(teamSid)
        stats.writeToParcel(parcel, 0)
        parcel.writeInt(scorecardStats.size)
        for (card in scorecardStats) {
            card.writeToParcel(parcel, 0)
        }
        parcel.writeInt(teamMems.size)
        for (member in teamMems) {
            member.writeToParcel(parcel, 0)
        }
        theCompleteTeam.writeToParcel(parcel, 0)
        // Copying the var property into a local lets the null check smart-cast it to Int for
        // writeInt.
        val count = this.count
        if (count != null) {
            parcel.writeInt(1)
            parcel.writeInt(count)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalTeam> {
        override fun createFromParcel(parcel: Parcel): TotalTeam {
            return TotalTeam(parcel)
        }

        override fun newArray(size: Int): Array<TotalTeam?> {
            return arrayOfNulls(size)
        }
    }
}
