/*
 * Describes an avatar record with nullable metadata and a required set of links. It writes its
 * fields to a parcel in a fixed order, and the reading constructor follows that same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class UserPostAvatar(
    var sid: Int?,
    var updateTime: String?,
    var createTime: String?,
    var payloadType: String?,
    var visible: Boolean?,
    @field:Json(name = "_links")
    val links: UserPostAvatarLinks
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them: the sid flag and value, three
     * strings, the visible flag and value, then the links.
     */
    constructor(parcel: Parcel) : this(
        parcel.run { if(readInt() != 0) readInt() else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.run { if (readInt() != 0) readInt() != 0 else null },
        UserPostAvatarLinks.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable sid is stored as a flag, followed by the value only when present; sid 42
        // writes 1 then 42, and null writes just 0.
        if (sid != null) {
            parcel.writeInt(1)
            parcel.writeInt(sid!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeString(payloadType)
        // visible takes a presence flag and then 1 or 0, so true writes 1, 1 and false writes 1,
        // 0, while null writes only 0.
        if (visible != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (visible!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // Links come last and are read back by UserPostAvatarLinks.CREATOR.
        links.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPostAvatar> {
        override fun createFromParcel(parcel: Parcel): UserPostAvatar {
            return UserPostAvatar(parcel)
        }

        override fun newArray(size: Int): Array<UserPostAvatar?> {
            return arrayOfNulls(size)
        }
    }
}
