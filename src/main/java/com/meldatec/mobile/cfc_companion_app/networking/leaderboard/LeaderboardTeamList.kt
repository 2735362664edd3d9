/*
 * Makes a list of teams parcelable. It writes the list's length and then each team in order, and
 * it rebuilds the list by reading that length and calling the team reader that many times.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.meldatec.mobile.cfc_companion_app.networking.team.Team

import com.squareup.moshi.Json

@Keep
data class LeaderboardTeamList(
    @Json(name = "teamList")
    val teamList: List<Team>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come first, since the reader uses it to know how many team records
        // follow.
        dest.writeInt(teamList!!.size)
        teamList?.forEach { it -> it.writeToParcel(dest,0) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LeaderboardTeamList> {
            override fun createFromParcel(source: Parcel): LeaderboardTeamList {
                val ls = mutableListOf<Team>()
                val size = source.readInt()
                (size downTo 1).forEach{ ls.add(Team.CREATOR.createFromParcel(source)) }

                return LeaderboardTeamList(ls)
            }

            override fun newArray(size: Int): Array<LeaderboardTeamList?> = arrayOfNulls(size)
        }
    }
}
