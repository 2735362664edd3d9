/*
 * Wraps the nullable team list from JSON and parcels it as a presence flag, then a size, then each
 * Team in order, mirroring that layout when reading.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.ArrayList

/**
 * Team List wrapper to contain a list of teams
 * value can be null
 */
@Keep
data class TeamList(
    @field:Json(name = "teamList")
    val teamList: List<Team>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list still writes 1 then 0 and reads back as an empty list, keeping it distinct
        // from null, which writes only 0.
        teamList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { team ->
                team.writeToParcel(parcel, 0)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamList> {
        override fun createFromParcel(parcel: Parcel): TeamList {
            return TeamList(
                parcel.readInt().let {
                    if (it != 0) {
                        val s = parcel.readInt()
                        ArrayList<Team>(s).apply {
                            // Each Team.CREATOR call consumes one record, so reading follows the
                            // written count and order.
                            repeat(s) { add(Team.CREATOR.createFromParcel(parcel)) }
                        }
                    } else {
                        null
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<TeamList?> {
            return arrayOfNulls(size)
        }
    }
}
