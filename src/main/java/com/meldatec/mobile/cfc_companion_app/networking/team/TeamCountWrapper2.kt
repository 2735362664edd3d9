/*
 * Middle layer of the team count response, holding the JSON page object and parcelling it behind a
 * presence flag so a missing page survives a round trip as null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Team Count wrapper to contain the total number of teams
 * value can be null
 */
@Keep
data class TeamCountWrapper2(
    @field:Json(name = "page")
    val page: TeamCount?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        page?.let {
            parcel.writeInt(1)
            // The nested TeamCount adds its own flag, so a page with totalElements 5 writes 1, 1,
            // 5 and a page with null totalElements writes 1, 0.
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamCountWrapper2> {
        override fun createFromParcel(parcel: Parcel): TeamCountWrapper2 {
            return TeamCountWrapper2(
                parcel.readInt().let {
                    if (it != 0) TeamCount.CREATOR.createFromParcel(parcel)
                    else null
                }
            )
        }

        override fun newArray(size: Int): Array<TeamCountWrapper2?> {
            return arrayOfNulls(size)
        }
    }
}
