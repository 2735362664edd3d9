/*
 * Wraps a JSON "leaderboardgroups" array, read through Moshi, so it can travel between Android
 * components as a Parcelable. writeToParcel and CREATOR must agree on one layout: a presence flag,
 * then a count, then each group in list order. Each group is written by its own writeToParcel and
 * read back by LeaderboardGroups.CREATOR.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class LeaderboardGroupsWrapper(@field:Json(name = "leaderboardgroups") val leaderboardgroups: List<LeaderboardGroups>?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeaderboardGroupsWrapper> =
            object : Parcelable.Creator<LeaderboardGroupsWrapper> {
                override fun createFromParcel(parcel: Parcel) = LeaderboardGroupsWrapper(
                    parcel.readInt().takeIf { it != 0 }?.let {
                        parcel.readInt().let { size ->
                            ArrayList<LeaderboardGroups>(size).apply {
                                for (i in (0 until size)) add(
                                    LeaderboardGroups.CREATOR.createFromParcel(
                                        parcel
                                    )
                                )
                            }
                        }
                    })

                override fun newArray(size: Int): Array<LeaderboardGroupsWrapper?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        leaderboardgroups?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            leaderboardgroups.forEach { leaderboard -> leaderboard.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
    }
}
