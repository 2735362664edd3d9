/*
 * Outermost layer of the team count response; parcelling nests through TeamCountWrapper2 to
 * TeamCount, each level writing a 1 or 0 presence flag before its child.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Team Count wrapper to contain the first layer of JSON
 */
@Keep
data class TeamCountWrapper1(
    @field:Json(name = "leaderboardEntities")
    val leaderboardEntities: TeamCountWrapper2?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        leaderboardEntities?.let {
            parcel.writeInt(1)
            // Nested flags follow this one, so a total of 12 parcels as ints 1, 1, 1, 12.
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamCountWrapper1> {
        override fun createFromParcel(parcel: Parcel): TeamCountWrapper1 {
            return TeamCountWrapper1(
                parcel.readInt().let {
                    // Consumes this flag first, then lets the child creator read the rest in the
                    // same order.
                    if (it != 0) TeamCountWrapper2.CREATOR.createFromParcel(parcel)
                    else null
                }
            )
        }

        override fun newArray(size: Int): Array<TeamCountWrapper1?> {
            return arrayOfNulls(size)
        }
    }
}
