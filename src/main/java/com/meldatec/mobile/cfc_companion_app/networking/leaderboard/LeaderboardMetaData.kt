/*
 * Holds a leaderboard outcome and makes it Parcelable by handing the whole parcel layout to
 * LeaderboardOutcome, adding nothing of its own.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LeaderboardMetaData(var outcome: LeaderboardOutcome) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LeaderboardMetaData> =
            object : Parcelable.Creator<LeaderboardMetaData> {
                override fun createFromParcel(parcel: Parcel) =
                    LeaderboardMetaData(
                        outcome = LeaderboardOutcome.CREATOR.createFromParcel(
                            parcel
                        )
                    )

                override fun newArray(size: Int): Array<LeaderboardMetaData?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nothing is written around the outcome, so the creator can pass the parcel straight to
        // LeaderboardOutcome.CREATOR. Any new field must be written and read in the same order.
        outcome.writeToParcel(parcel, 0)
    }
}
