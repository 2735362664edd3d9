/*
 * Wraps the "pagedSearchResults" object of a leaderboard response and passes it through a Parcel
 * by delegating to LeaderboardEmbeddedList.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class LeaderboardPagedSearchResults(@field:Json(name = "pagedSearchResults") val pagedSearchResults: LeaderboardEmbeddedList) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeaderboardPagedSearchResults> =
            object : Parcelable.Creator<LeaderboardPagedSearchResults> {
                override fun createFromParcel(parcel: Parcel) =
                    LeaderboardPagedSearchResults(
                        pagedSearchResults = LeaderboardEmbeddedList.CREATOR.createFromParcel(
                            parcel
                        )
                    )

                override fun newArray(size: Int): Array<LeaderboardPagedSearchResults?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    /**
     * Writes no header of its own, so the matching read in CREATOR can call
     * LeaderboardEmbeddedList.CREATOR directly. Because the property is non-null, no presence flag
     * is needed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = pagedSearchResults.writeToParcel(parcel, 0)
}
