/*
 * Holds a user id and a leaderboard group id, either of which may be absent. They go into a Parcel
 * as two flag-prefixed ints in a fixed order, which the secondary constructor reads back the same
 * way.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LeaderboardGroupBody(
    var userId: Int?,
    var leaderboardGroupId: Int?
) : Parcelable {
    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    /**
     * A present id takes two ints and a null id takes one. For example, userId = 7 with
     * leaderboardGroupId = null writes 1, 7, 0, and reading that back gives 7 and null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            userId?.let {
                writeInt(1)
                writeInt(userId!!)
            } ?: writeInt(0)
            leaderboardGroupId?.let {
                writeInt(1)
                writeInt(leaderboardGroupId!!)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LeaderboardGroupBody> {
        override fun createFromParcel(parcel: Parcel): LeaderboardGroupBody {
            return LeaderboardGroupBody(parcel)
        }

        override fun newArray(size: Int): Array<LeaderboardGroupBody?> {
            return arrayOfNulls(size)
        }
    }
}
