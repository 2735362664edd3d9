/*
 * Carries one team member's ranking data, decoded from JSON with Moshi and copied to and from an
 * Android Parcel. A Parcel stores values without names. writeToParcel and Creator.createFromParcel
 * must therefore visit the fields in the same order: sid, rank, fullname, avatar, then the two
 * percentages. The companion's CREATOR is the reader Android uses to rebuild the object.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.Avatar

import com.squareup.moshi.Json

@Keep
data class TeamMember(
    var sid: Int,
    var rank: Int,
    var fullname: String?,
    @Json(name = "avatar")
    val avatar: Avatar,
    var activityPercent: Float?,
    var pointPercent: Float?
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeInt(rank)
        parcel.writeString(fullname)
        // The avatar is written inline between fullname and the percentage flags, so
        // createFromParcel must read it at exactly this point.
        avatar.writeToParcel(parcel, 0)
        // Nullable values are preceded by a 1/0 presence flag
        if (activityPercent != null) {
            parcel.writeInt(1)
            parcel.writeFloat(activityPercent!!)
        } else {
            parcel.writeInt(0)
        }
        if (pointPercent != null) {
            parcel.writeInt(1)
            parcel.writeFloat(pointPercent!!)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<TeamMember> {
        override fun createFromParcel(parcel: Parcel): TeamMember {
            // Named arguments are evaluated in the order written, which matches the write order.
            // For example, a 0 flag gives null and reads no float, so the next int read is
            // pointPercent's flag.
            return TeamMember(
                sid = parcel.readInt(),
                rank = parcel.readInt(),
                fullname = parcel.readString(),
                avatar = Avatar.CREATOR.createFromParcel(parcel),
                activityPercent = if (parcel.readInt() != 0) parcel.readFloat() else null,
                pointPercent = if (parcel.readInt() != 0) parcel.readFloat() else null
            )
        }

        override fun newArray(size: Int): Array<TeamMember?> {
            return  arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamMember> = Creator()
    }
}
