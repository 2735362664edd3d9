/*
 * Carries a team's statistics: three nullable counts and two nullable maps from activity type to a
 * percentage. writeToParcel writes each field in declaration order behind a presence flag. Each
 * map is written as its size followed by key and float pairs. createFromParcel reads the same
 * sequence back into locals before building the object. StatsWrapper reuses this exact layout.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Stats(

    var loggedTypes: Int?,

    var totalActivityValue: Int?,

    /**
     * Earned team achievements
     */
    var teamAchievements: Int?,

    /**
     * All the activity types with percentages for the number of times used
     */
    var activityPercent: Map<String, Float>?,

    /**
     * All the activity types with percentages for the points earned
     */
    var pointPercent: Map<String, Float>?,

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a 1/0 presence flag
        if (loggedTypes != null) {
            parcel.writeInt(1)
            parcel.writeInt(loggedTypes!!)
        } else {
            parcel.writeInt(0)
        }
        if (totalActivityValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(totalActivityValue!!)
        } else {
            parcel.writeInt(0)
        }
        if (teamAchievements != null) {
            parcel.writeInt(1)
            parcel.writeInt(teamAchievements!!)
        } else {
            parcel.writeInt(0)
        }
        // Map layout is flag, size, then key and value per entry. For example, {"run"=60f,
        // "walk"=40f} writes 1, 2, "run", 60.0, "walk", 40.0, with entries in the map's iteration
        // order.
        if (activityPercent != null) {
            parcel.writeInt(1)
            parcel.writeInt(activityPercent!!.size)
            for ((key, value1) in activityPercent!!) {
                parcel.writeString(key)
                parcel.writeFloat(value1)
            }
        } else {
            parcel.writeInt(0)
        }
        if (pointPercent != null) {
            parcel.writeInt(1)
            parcel.writeInt(pointPercent!!.size)
            for ((key, value1) in pointPercent!!) {
                parcel.writeString(key)
                parcel.writeFloat(value1)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Stats> {
        override fun createFromParcel(parcel: Parcel): Stats {
            // The locals are read in field order to match the write order, because swapping any
            // two would misread the parcel.
            val loggedTypes = if (parcel.readInt() != 0) parcel.readInt() else null
            val totalActivityValue = if (parcel.readInt() != 0) parcel.readInt() else null
            val teamAchievements = if (parcel.readInt() != 0) parcel.readInt() else null
            // The map is rebuilt by inserting entries in parcel order. A present map of size 0
            // comes back empty rather than null.
            val activityPercent = if (parcel.readInt() != 0) {
                mutableMapOf<String, Float>().apply {
                    repeat(parcel.readInt()) {
                        // readString()!! throws if a stored key is null. The writer only writes
                        // keys from a Map<String, Float>, so every key it writes is non-null.
                        put(parcel.readString()!!, parcel.readFloat())
                    }
                }
            } else {
                null
            }
            val pointPercent = if (parcel.readInt() != 0) {
                mutableMapOf<String, Float>().apply {
                    repeat(parcel.readInt()) {
                        put(parcel.readString()!!, parcel.readFloat())
                    }
                }
            } else {
                null
            }
            // The object is built only after every value is read, so no reads are left pending.
            return Stats(
                loggedTypes,
                totalActivityValue,
                teamAchievements,
                activityPercent,
                pointPercent,
            )
        }

        override fun newArray(size: Int): Array<Stats?> {
            return arrayOfNulls(size)
        }
    }
}
