/*
 * Wraps the list of achievements from the JSON response so the whole list can be passed in a
 * parcel. The list is written as a marker, then its element count, then each Achievement in order.
 * The reader reads the count first and then reads that many elements back.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class AchievementWrapper(
    @field:Json(name = "achievements")
    val achievements: List<Achievement>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AchievementWrapper> {
        override fun createFromParcel(parcel: Parcel): AchievementWrapper {
            return AchievementWrapper(
                if (parcel.readInt() != 0) {
                    // The count has to come before the elements so the loop knows how many to
                    // read. An empty list is written as 1 and 0, so it reads back as an empty
                    // list, not null.
                    val size = parcel.readInt()
                    ArrayList<Achievement>(size).apply {
                        repeat(size) {
                            add(Achievement.createFromParcel(parcel))
                        }
                    }
                } else null
            )
        }

        override fun newArray(size: Int): Array<AchievementWrapper?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (achievements != null) {
            parcel.writeInt(1)
            // This count must match the number of elements written by the loop below.
            parcel.writeInt(achievements.count())
            achievements.forEach { achievement ->
                achievement.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }
}
