/*
 * Holds one user achievement, read from JSON by Moshi and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * sid, progress, acknowledged, descriptor, unlocked. Each nullable field is written as a marker
 * int, 1 followed by the value or 0 alone, so that null survives the round trip. The descriptor is
 * written and read by AchievementDescriptor's own parcel methods.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

/**
 * unlocked defaults to progress == 100, so a progress of 100 gives true, and 99 or null gives
 * false.
 */
@Keep
data class Achievement(
    var sid: Int?,
    var progress: Int?,
    var acknowledged: Boolean?,
    @field:Json(name = "achievementDescriptor") val achievementDescriptor: AchievementDescriptor?,
    var unlocked: Boolean = progress == 100
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Achievement> {
        override fun createFromParcel(parcel: Parcel): Achievement {
            // Kotlin evaluates the arguments left to right, so the reads follow the order of the
            // writes.
            return Achievement(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) AchievementDescriptor.createFromParcel(parcel) else null,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Achievement?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sid != null) {
            parcel.writeInt(1)
            // sid is a var property, so Kotlin cannot smart-cast it and needs !! even after the
            // null check.
            parcel.writeInt(sid!!)
        } else {
            parcel.writeInt(0)
        }
        if (progress != null) {
            parcel.writeInt(1)
            parcel.writeInt(progress!!)
        } else {
            parcel.writeInt(0)
        }
        when {
            acknowledged != null -> {
                parcel.writeInt(1)
                // The Boolean takes two ints: the presence marker here and then 1 or 0 for its
                // value.
                parcel.writeInt(if (acknowledged!!) 1 else 0)
            }
            else -> {
                parcel.writeInt(0)
            }
        }
        if (achievementDescriptor != null) {
            parcel.writeInt(1)
            // A nested writer must write exactly what its reader consumes, or every later field is
            // misread.
            achievementDescriptor.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if(unlocked) 1 else 0)
    }
}
