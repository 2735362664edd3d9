/*
 * Carries the leaderboard entries that arrive under the JSON "teamList" key and packs them into a
 * Parcel as a presence flag, a count, then each entry in order. createFromParcel reads those same
 * three parts back and stops after the given count of entries. A null list writes only 0, while an
 * empty list writes 1 then 0 and comes back empty, not null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class LeaderboardEntityList(
    @field:Json(name = "teamList")
    val leaderboardEntityList: List<LeaderboardEntry>?,
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Handle teamList
        if (leaderboardEntityList != null) {
            parcel.writeInt(1) // A flag indicating that teamList is not null
            parcel.writeInt(leaderboardEntityList.size) // Write the size of the list
            for (entry in leaderboardEntityList) {
                entry.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0) // A flag indicating that teamList is null
        }
    }

    companion object CREATOR : Parcelable.Creator<LeaderboardEntityList> {
        override fun createFromParcel(parcel: Parcel): LeaderboardEntityList {
            // Handle teamList
            val hasTeamList = parcel.readInt() != 0
            val teamList = if (hasTeamList) {
                val teamListSize = parcel.readInt() // Read the size of the list
                // The list is sized up front from the count, so adding entries never regrows it;
                // for 3 entries the parcel holds 1, then 3, then the three entries.
                val list = ArrayList<LeaderboardEntry>(teamListSize)
                for (i in 0 until teamListSize) {
                    list.add(LeaderboardEntry.createFromParcel(parcel))
                }
                list
            } else {
                null
            }

            return LeaderboardEntityList(teamList)
        }

        override fun newArray(size: Int): Array<LeaderboardEntityList?> {
            return arrayOfNulls(size)
        }
    }
}
