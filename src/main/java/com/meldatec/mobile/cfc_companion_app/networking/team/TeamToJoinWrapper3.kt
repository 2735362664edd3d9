/*
 * Holds the non-null list of TeamToJoin entries that Moshi maps from "teamList". Unlike
 * TeamStatsWrapper3 it writes no presence flag, so its parcel form is just the count followed by
 * each team's fields in order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class TeamToJoinWrapper3(
    @field:Json(name = "teamList") var teamList: List<TeamToJoin>
) : Parcelable {
    // The list size comes first, followed by the entries without per-item flags
    constructor(parcel: Parcel) : this(
        kotlin.run {
            var size = parcel.readInt()
            val list = ArrayList<TeamToJoin>(size)
            // Counts down from the stored size. A stream starting with 2 followed by two teams
            // gives a two-element list, and 0 gives an empty list.
            while (size != 0) {
                list.add(TeamToJoin.CREATOR.createFromParcel(parcel))
                size--
            }
            list
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(teamList.size)
        for (join in teamList) {
            join.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamToJoinWrapper3> {
        override fun createFromParcel(parcel: Parcel): TeamToJoinWrapper3 {
            return TeamToJoinWrapper3(parcel)
        }

        override fun newArray(size: Int): Array<TeamToJoinWrapper3?> {
            return arrayOfNulls(size)
        }
    }
}
