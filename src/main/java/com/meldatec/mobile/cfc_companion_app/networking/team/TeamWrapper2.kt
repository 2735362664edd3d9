/*
 * Holds the _embedded object of the teams response, a TeamList, and makes it Parcelable. Its
 * parcel format is a 1/0 flag followed by the TeamList only when the flag is 1, and the parcel
 * constructor must read them in that same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class TeamWrapper2(@field:Json(name = "_embedded") val _embedded: TeamList?) : Parcelable {
    /**
     * Any nonzero flag counts as present, although writeToParcel only ever writes 1.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) TeamList.CREATOR.createFromParcel(parcel) else null) {
    }

    // A leading 1/0 flag marks whether the nested object follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (_embedded != null) {
            parcel.writeInt(1)
            _embedded.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamWrapper2> {
        override fun createFromParcel(parcel: Parcel): TeamWrapper2 {
            return TeamWrapper2(parcel)
        }

        override fun newArray(size: Int): Array<TeamWrapper2?> {
            return arrayOfNulls(size)
        }
    }
}
