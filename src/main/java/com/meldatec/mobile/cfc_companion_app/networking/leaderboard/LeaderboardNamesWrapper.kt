/*
 * Wraps a JSON "leaderboardnames" array of Leaderboard items, read through Moshi, and makes it
 * Parcelable. The layout is a presence flag, then a count, then each Leaderboard in list order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class LeaderboardNamesWrapper(@field:Json(name = "leaderboardnames") val leaderboardnames: List<Leaderboard>?) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeaderboardNamesWrapper> =
            object : Parcelable.Creator<LeaderboardNamesWrapper> {
                override fun createFromParcel(parcel: Parcel) = LeaderboardNamesWrapper(
                    parcel.readInt().takeIf { it != 0 }?.let {
                        // Reached only when the flag is nonzero. The count sizes the ArrayList and
                        // drives the loop, so each Leaderboard read must use exactly what its
                        // writeToParcel wrote.
                        parcel.readInt().let { size ->
                            ArrayList<Leaderboard>(size).apply {
                                for (i in (0 until size)) add(
                                    Leaderboard.CREATOR.createFromParcel(parcel)
                                )
                            }
                        }
                    })

                override fun newArray(size: Int): Array<LeaderboardNamesWrapper?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, three names write 1, then 3, then three entries, while a null list writes a
        // single 0.
        leaderboardnames?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            leaderboardnames.forEach { leaderboard -> leaderboard.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
    }
}
