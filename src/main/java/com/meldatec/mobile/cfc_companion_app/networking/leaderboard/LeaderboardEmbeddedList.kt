/*
 * Holds the user list that Moshi reads from the JSON "_embedded" key, and flattens it into an
 * Android Parcel by hand. writeToParcel writes an int presence flag and then the nested list's own
 * data. CREATOR reads the flag and the list back in that same order, so the two methods must
 * change together.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class LeaderboardEmbeddedList(
    @field:Json(name = "_embedded")
    val _embedded: LeaderboardPartialUserList?,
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

    /**
     * Naming the companion CREATOR gives Android the static creator field it looks up when it
     * rebuilds this class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LeaderboardEmbeddedList> {
        override fun createFromParcel(parcel: Parcel): LeaderboardEmbeddedList {
            // Handle _embedded
            val hasEmbedded = parcel.readInt() != 0
            val embedded = if (hasEmbedded) {
                LeaderboardPartialUserList.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            return LeaderboardEmbeddedList(embedded)
        }

        override fun newArray(size: Int): Array<LeaderboardEmbeddedList?> {
            return arrayOfNulls(size)
        }
    }
}
