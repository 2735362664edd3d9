/*
 * Holds the innermost leaderboard layer, the TeamScoreCard list that Moshi maps from
 * "leaderboardEntityList". The parcel form tells a missing list apart from an empty one. Flag 0
 * alone stands for null, and flag 1 is followed by a count and then each card in list order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class TeamStatsWrapper3 (
    @field:Json(name = "leaderboardEntityList") val leaderboardEntityList: List<TeamScoreCard>?
) : Parcelable {
    // A leading int flag marks whether the list is present, followed by its size and entries
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            var size = parcel.readInt()
            val list = ArrayList<TeamScoreCard>(size)
            // Reads exactly size cards. For two cards the stream is 1, 2, card, card, and a count
            // of 0 gives an empty list rather than null.
            while (size != 0) {
                list.add(TeamScoreCard.CREATOR.createFromParcel(parcel))
                size--
            }
            list
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val leaderboardEntityList = this.leaderboardEntityList
        if (leaderboardEntityList != null) {
            parcel.writeInt(1)
            parcel.writeInt(leaderboardEntityList.size)
            // The cards are written back to back with no per-card flag, so a null entry cannot be
            // represented here.
            for (card in leaderboardEntityList) {
                card.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamStatsWrapper3> {
        override fun createFromParcel(parcel: Parcel): TeamStatsWrapper3 {
            return TeamStatsWrapper3(parcel)
        }

        override fun newArray(size: Int): Array<TeamStatsWrapper3?> {
            return arrayOfNulls(size)
        }
    }


}
