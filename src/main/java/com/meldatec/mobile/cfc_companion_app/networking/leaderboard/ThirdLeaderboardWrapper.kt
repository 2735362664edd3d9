/*
 * Holds the optional list of leaderboard entries found under "leaderboardEntityList" and parcels
 * it as a presence flag, then an entry count, then each entry in order. Reading mirrors this, so a
 * null list and an empty list stay distinct: null writes just 0, while an empty list writes 1 then
 * 0.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class ThirdLeaderboardWrapper(
    @Json(name = "leaderboardEntityList")
    val leaderboardEntityList: List<LeaderboardEntry>?
) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (leaderboardEntityList != null) {
            dest.writeInt(1)
            // With two entries, the stream is 1, 2, then both entry records. The count tells the
            // reader how many entry reads follow.
            dest.writeInt(leaderboardEntityList.size)
            leaderboardEntityList.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThirdLeaderboardWrapper> {
            override fun createFromParcel(source: Parcel): ThirdLeaderboardWrapper {
                val ls = if (source.readInt() != 0) {
                    val ls = mutableListOf<LeaderboardEntry>()
                    val size = source.readInt()
                    (size downTo 1).forEach {
                        ls.add(
                            LeaderboardEntry.CREATOR.createFromParcel(source)
                        )
                    }

                    ls
                } else {
                    null
                }
                return ThirdLeaderboardWrapper(ls)
            }

            override fun newArray(size: Int): Array<ThirdLeaderboardWrapper?> = arrayOfNulls(size)
        }
    }
}
