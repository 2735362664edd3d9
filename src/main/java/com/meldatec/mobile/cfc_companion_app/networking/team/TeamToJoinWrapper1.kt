/*
 * Holds the outer "teams" layer of the team-list JSON as a Parcelable. Writing emits a flag and
 * then TeamToJoinWrapper2 inline, which emits TeamToJoinWrapper3 and each TeamToJoin. One call
 * therefore flattens the whole tree, and the reading side walks it back in the same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class TeamToJoinWrapper1(
    @field:Json(name = "teams") var teams: TeamToJoinWrapper2?
) : Parcelable {
    // A leading int flag marks whether the nested wrapper is present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) TeamToJoinWrapper2.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val teams = this.teams
        // teams is a var, so it is read once into a local and the null check and the write see the
        // same value.
        if (teams != null) {
            parcel.writeInt(1)
            teams.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamToJoinWrapper1> {
        override fun createFromParcel(parcel: Parcel): TeamToJoinWrapper1 {
            return TeamToJoinWrapper1(parcel)
        }

        override fun newArray(size: Int): Array<TeamToJoinWrapper1?> {
            return arrayOfNulls(size)
        }
    }
}
