/*
 * Wraps the team list found under the JSON "_embedded" key so Moshi can parse it and Android can
 * pass it through a Parcel. The field gets an int flag ahead of its data: 1 for present and 0 for
 * null. createFromParcel must read in the order the data was written, since a Parcel stores no
 * field names.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class LeaderboardEmbeddedTeamList(
    @field:Json(name = "_embedded")
    val _embedded: LeaderboardTeamList?,
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Handle _embedded
        if (_embedded != null) {
            parcel.writeInt(1) // A flag indicating that _embedded is not null
            _embedded.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0) // A flag indicating that _embedded is null
        }
    }

    companion object CREATOR : Parcelable.Creator<LeaderboardEmbeddedTeamList> {
        override fun createFromParcel(parcel: Parcel): LeaderboardEmbeddedTeamList {
            // Handle _embedded
            val hasEmbedded = parcel.readInt() != 0
            // A nonzero flag means the team list follows, and its creator reads it; a flag of 0
            // yields null and nothing more is read.
            val embedded = if (hasEmbedded) {
                LeaderboardTeamList.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            return LeaderboardEmbeddedTeamList(embedded)
        }

        override fun newArray(size: Int): Array<LeaderboardEmbeddedTeamList?> {
            return arrayOfNulls(size)
        }
    }
}
