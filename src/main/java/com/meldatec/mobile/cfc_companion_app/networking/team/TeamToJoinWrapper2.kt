/*
 * Holds the "_embedded" layer between TeamToJoinWrapper1 and TeamToJoinWrapper3. A nullable nested
 * wrapper is encoded as an int flag followed by that wrapper's inline fields.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class TeamToJoinWrapper2(
    @field:Json(name = "_embedded") var _embedded: TeamToJoinWrapper3?
) : Parcelable {
    // A leading int flag marks whether the nested wrapper is present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) TeamToJoinWrapper3.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val embedded = _embedded
        // Flag 1 comes before the nested data. A null wrapper writes only 0, and the reading
        // constructor then reads nothing more for this field.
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

    companion object CREATOR : Parcelable.Creator<TeamToJoinWrapper2> {
        override fun createFromParcel(parcel: Parcel): TeamToJoinWrapper2 {
            return TeamToJoinWrapper2(parcel)
        }

        override fun newArray(size: Int): Array<TeamToJoinWrapper2?> {
            return arrayOfNulls(size)
        }
    }
}
