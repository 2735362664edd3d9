/*
 * Holds one team entry with a name, an sid and a captain, parsed by Moshi and made Parcelable. The
 * fields go into the parcel as a string, an int and then the captain's int, with no flags. The
 * parcel constructor reads them back in that same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class TeamToJoin(
    var teamName: String,
    var sid: Int,
    @field:Json(name = "captain") var captain: TeamToJoinCaptain
) : Parcelable {
    /**
     * readString()!! throws if the parcel holds a null string here, because teamName is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        TeamToJoinCaptain.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(teamName)
        parcel.writeInt(sid)
        captain.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamToJoin> {
        override fun createFromParcel(parcel: Parcel): TeamToJoin {
            return TeamToJoin(parcel)
        }

        override fun newArray(size: Int): Array<TeamToJoin?> {
            return arrayOfNulls(size)
        }
    }
}
