/*
 * Top-level body of the paged leaderboard entities response, where Moshi maps the
 * "leaderboardEntities" JSON key into a wrapper that holds page data and the entry list. Parceling
 * writes a 1/0 presence flag and, when it is 1, hands off to the wrapper's own writeToParcel.
 * createFromParcel mirrors that, so a null wrapper costs one int and reads back as null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class LeaderboardEntities(
    @field:Json(name = "leaderboardEntities")
    val leaderboardEntities: LeaderboardEntitiesWrapper?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Handle leaderboardEntities
        if (leaderboardEntities != null) {
            parcel.writeInt(1) // A flag indicating that leaderboardEntities is not null
            leaderboardEntities.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0) // A flag indicating that leaderboardEntities is null
        }
    }

    companion object CREATOR : Parcelable.Creator<LeaderboardEntities> {
        override fun createFromParcel(parcel: Parcel): LeaderboardEntities {
            // Handle leaderboardEntities
            val hasEmbedded = parcel.readInt() != 0
            val embedded = if (hasEmbedded) {
                // Called on the wrapper's companion, which is its Parcel creator; it reads the
                // wrapper's page and list fields in the order the wrapper wrote them.
                LeaderboardEntitiesWrapper.createFromParcel(parcel)
            } else {
                null
            }

            return LeaderboardEntities(embedded)
        }

        override fun newArray(size: Int): Array<LeaderboardEntities?> {
            return arrayOfNulls(size)
        }
    }
}
