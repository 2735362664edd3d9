package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Holds the paging data and entries of one leaderboard page. Either part may be missing from the
 * JSON and is then null.
 */
@Keep
data class LeaderboardEntitiesWrapper(
    @field:Json(name = "page")
    val page: Page?,
    @field:Json(name = "_embedded")
    val _embedded: LeaderboardEntityList?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes two flagged fields, always page first and then _embedded. For example, a null page
     * with a present list gives 0, then 1, then the list's data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Handle page
        if (page != null) {
            parcel.writeInt(1) // A flag indicating that page is not null
            page.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0) // A flag indicating that page is null
        }


        // Handle _embedded
        if (_embedded != null) {
            parcel.writeInt(1) // A flag indicating that _embedded is not null
            _embedded.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0) // A flag indicating that _embedded is null
        }
    }

    companion object CREATOR : Parcelable.Creator<LeaderboardEntitiesWrapper> {
        /**
         * Reads back in the same order as writeToParcel. Swapping the two blocks, or adding a
         * field to only one side, would parse the list's data as a Page.
         */
        override fun createFromParcel(parcel: Parcel): LeaderboardEntitiesWrapper {
            // Handle page
            val hasPage = parcel.readInt() != 0
            val page = if (hasPage) {
                Page.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            // Handle _embedded
            val hasEmbedded = parcel.readInt() != 0
            val embedded = if (hasEmbedded) {
                LeaderboardEntityList.createFromParcel(parcel)
            } else {
                null
            }

            return LeaderboardEntitiesWrapper(page, embedded)
        }

        override fun newArray(size: Int): Array<LeaderboardEntitiesWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
