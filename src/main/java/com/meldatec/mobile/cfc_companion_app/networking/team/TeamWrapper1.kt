/*
 * Wraps the optional teams object of a JSON response, mapped by Moshi from the teams key, and
 * makes it Parcelable. Writing emits a 1/0 presence flag and, only when present, the nested
 * TeamWrapper2; the parcel constructor reads the flag first, then the nested object.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class TeamWrapper1(@field:Json(name = "teams") val teams: TeamWrapper2?) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) TeamWrapper2.CREATOR.createFromParcel(parcel) else null) {
    }

    // A leading 1/0 flag marks whether the nested object follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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

    /**
     * Android finds this companion through the CREATOR name to rebuild instances; it just
     * delegates to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<TeamWrapper1> {
        override fun createFromParcel(parcel: Parcel): TeamWrapper1 {
            return TeamWrapper1(parcel)
        }

        override fun newArray(size: Int): Array<TeamWrapper1?> {
            return arrayOfNulls(size)
        }
    }
}
