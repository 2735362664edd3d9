/*
 * Wraps the "partialUserList" array for Moshi and parcels it as a count followed by each
 * PartialUser. Unlike the group and name wrappers, this list is non-null, so no presence flag is
 * written.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class LeaderboardPartialUserList(@field:Json(name = "partialUserList") val partialUserList: List<PartialUser>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeaderboardPartialUserList> =
            object : Parcelable.Creator<LeaderboardPartialUserList> {
                override fun createFromParcel(parcel: Parcel): LeaderboardPartialUserList =
                    parcel.readInt().let { size ->
                        LeaderboardPartialUserList(ArrayList<PartialUser>(size).apply {
                            for (i in (0 until size)) add(PartialUser.CREATOR.createFromParcel(parcel))
                        })
                    }

                override fun newArray(size: Int): Array<LeaderboardPartialUserList?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        partialUserList.let {
            // The count must come first because the reader sizes its list and loop from it before
            // reading any user.
            parcel.writeInt(it.size)
            partialUserList.forEach { user -> user.writeToParcel(parcel, 0) }
        }
    }
}
