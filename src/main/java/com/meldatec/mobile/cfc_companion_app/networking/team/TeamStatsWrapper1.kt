/*
 * Holds the outermost layer of the leaderboard JSON, which Moshi maps from the
 * "leaderboardEntities" key, and makes it Parcelable. In the parcel it is an int flag followed by
 * TeamStatsWrapper2 written inline. That wrapper writes TeamStatsWrapper3 inline in turn, so the
 * whole tree lies in one stream that is read back in the same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class TeamStatsWrapper1(
    @field:Json(name = "leaderboardEntities") val leaderboardEntities: TeamStatsWrapper2?
) : Parcelable {

    // A leading int flag marks whether the nested wrapper is present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) TeamStatsWrapper2.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val leaderboardEntities = this.leaderboardEntities
        if (leaderboardEntities != null) {
            // After flag 1 comes the nested data with no length prefix, so the reader must consume
            // exactly what the nested writeToParcel writes.
            parcel.writeInt(1)
            leaderboardEntities.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamStatsWrapper1> {
        override fun createFromParcel(parcel: Parcel): TeamStatsWrapper1 {
            return TeamStatsWrapper1(parcel)
        }

        override fun newArray(size: Int): Array<TeamStatsWrapper1?> {
            return arrayOfNulls(size)
        }
    }


}
