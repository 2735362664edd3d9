/*
 * Wraps the "watchedUsers" JSON array as a list of WatchedUser objects and makes it Parcelable.
 * The list is written as a presence flag, then a count, then each user's own parcel data. Creator
 * reads these back in the same order into a mutable list.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class WatchedUserWrapper(
    @field:Json(name = "watchedUsers")
    val watchedUsers: List<WatchedUser>?) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WatchedUserWrapper> = Creator()
    }

    class Creator : Parcelable.Creator<WatchedUserWrapper> {
        override fun createFromParcel(source: Parcel): WatchedUserWrapper {
            return WatchedUserWrapper(
                watchedUsers = if (source.readInt() != 0) {
                    // The count is read once as the range end, then that many users are read in
                    // sequence; for example, a flag of 1 and a count of 2 give two WatchedUser
                    // reads, while a leading 0 gives null without reading a count.
                    mutableListOf<WatchedUser>().apply {
                        (0 until source.readInt()).forEach {
                            this.add(WatchedUser.CREATOR.createFromParcel(source))
                        }
                    }
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<WatchedUserWrapper?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the list size and its elements
        with(dest) {
            if (watchedUsers != null) {
                writeInt(1)
                writeInt(watchedUsers.size)
                // Each user writes itself straight into dest, so the next one starts right where
                // the previous one ended.
                watchedUsers.forEach { it.writeToParcel(dest, 0) }
            } else {
                writeInt(0)
            }
        }
    }
}
