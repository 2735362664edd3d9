/*
 * Holds the fixed details of an achievement (names, badges, points, properties) and makes them
 * Parcelable. Strings are written directly, because Parcel.writeString and readString carry null
 * themselves. Points, properties and recalcAfterAchieving each get a 1/0 presence marker.
 * createFromParcel reads the fields in exactly the order writeToParcel writes them. Prop handles
 * its own part of the parcel.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class AchievementDescriptor(
    var name: String?,
    var progressMethod: String?,
    var lockedBadge: String?,
    var points: Int?,
    var badge: String?,
    @field:Json(name = "properties") val properties: Prop?,
    var recalcAfterAchieving: Boolean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AchievementDescriptor> {
        override fun createFromParcel(parcel: Parcel): AchievementDescriptor {
            // The reads must follow the write order: three strings, then points, badge, properties
            // and recalcAfterAchieving. Swapping any two reads would shift every later value.
            return AchievementDescriptor(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) Prop.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<AchievementDescriptor?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // These strings need no marker because a null string is written and read back as null.
        parcel.writeString(name)
        parcel.writeString(progressMethod)
        parcel.writeString(lockedBadge)
        // points takes two ints when present (1 and the value) and one int (0) when null.
        if (points != null) {
            parcel.writeInt(1)
            parcel.writeInt(points!!)
        } else
            parcel.writeInt(0)

        parcel.writeString(badge)

        // properties is a val, so the null check smart-casts it and no !! is needed.
        if (properties != null) {
            parcel.writeInt(1)
            properties.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        when {
            recalcAfterAchieving != null -> {
                parcel.writeInt(1)
                // The comparison with true turns the nullable Boolean into 1 or 0 without using
                // !!.
                parcel.writeInt(if (recalcAfterAchieving == true) 1 else 0)
            }
            else -> {
                parcel.writeInt(0)
            }
        }
    }
}
