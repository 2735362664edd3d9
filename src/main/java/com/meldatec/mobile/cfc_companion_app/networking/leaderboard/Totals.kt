/*
 * Holds a leaderboard user's calorie total, user id and points total, and lets the object travel
 * inside an Android Parcel. writeToParcel and Creator.createFromParcel must handle the same
 * sequence of ints: calories, then userId, then points. Each nullable Int is written as a presence
 * flag, followed by the value only when it is present.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Totals(
    var calories: Int?,
    var userId: Int?,
    var points: Int?) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Totals> = Creator()
    }

    class Creator : Parcelable.Creator<Totals> {
        override fun createFromParcel(source: Parcel): Totals {
            // Reads mirror writeToParcel's order, and a flag of 0 means no value int follows; for
            // example, null calories with userId 7 and points 3 are read from the ints 0, 1, 7, 1,
            // 3.
            val calories = if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            }
            val userId = if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            }
            val points = if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            }
            return Totals(calories, userId, points)
        }

        override fun newArray(size: Int): Array<Totals?> = arrayOfNulls(size)
    }

    /**
     * Nothing here writes file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
        with(dest) {
            if (calories != null) {
                writeInt(1)
                writeInt(calories!!)
            } else {
                writeInt(0)
            }
            if (userId != null) {
                writeInt(1)
                writeInt(userId!!)
            } else {
                writeInt(0)
            }
            if (points != null) {
                writeInt(1)
                writeInt(points!!)
            } else {
                writeInt(0)
            }
        }
    }
}
