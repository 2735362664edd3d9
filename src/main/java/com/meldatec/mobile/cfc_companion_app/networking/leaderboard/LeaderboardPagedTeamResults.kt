/*
 * Wraps the "teams" object of a leaderboard response for Moshi and makes it Parcelable by handing
 * the parcel to LeaderboardEmbeddedTeamList for both writing and reading.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class LeaderboardPagedTeamResults(@field:Json(name = "teams") val teams: LeaderboardEmbeddedTeamList) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeaderboardPagedTeamResults> =
            object : Parcelable.Creator<LeaderboardPagedTeamResults> {
                override fun createFromParcel(parcel: Parcel) =
                    LeaderboardPagedTeamResults(
                        teams = LeaderboardEmbeddedTeamList.CREATOR.createFromParcel(
                            parcel
                        )
                    )

                override fun newArray(size: Int): Array<LeaderboardPagedTeamResults?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    /**
     * The non-null teams value is the whole parcel payload, so reading it back needs no flag or
     * count before LeaderboardEmbeddedTeamList.CREATOR runs.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = teams.writeToParcel(parcel, 0)
}
