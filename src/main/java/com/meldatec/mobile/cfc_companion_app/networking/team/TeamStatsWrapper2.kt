/*
 * Holds the middle "_embedded" layer of the leaderboard JSON, between TeamStatsWrapper1 and
 * TeamStatsWrapper3. Its parcel form matches the outer wrapper: an int flag, then the nested
 * wrapper's own fields written inline.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class TeamStatsWrapper2(
    @field:Json(name = "_embedded") val _embedded: TeamStatsWrapper3?
) : Parcelable {
    // A leading int flag marks whether the nested wrapper is present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) TeamStatsWrapper3.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val embedded = _embedded
        // The property is copied to a local so the compiler can smart-cast it to non-null for the
        // null check and the nested write.
        if (embedded != null) {
            parcel.writeInt(1)
            embedded.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamStatsWrapper2> {
        override fun createFromParcel(parcel: Parcel): TeamStatsWrapper2 {
            return TeamStatsWrapper2(parcel)
        }

        override fun newArray(size: Int): Array<TeamStatsWrapper2?> {
            return arrayOfNulls(size)
        }
    }

}
