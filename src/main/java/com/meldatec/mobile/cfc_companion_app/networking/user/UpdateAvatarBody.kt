/*
 * Parcelable model of an avatar post: an id, two timestamps, a payload string, a visibility flag
 * and nested links, with Moshi mapping the JSON key "_links" onto links. The parcel stores only
 * values in sequence, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UpdateAvatarBody(
        var sid: Int?,
        var updateTime: String?,
        var createTime: String?,
        var payload: String?,
        var visible: Boolean?,
        @Json(name = "_links")
        val links: UserPostAvatarLinks
) : Parcelable {

    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        UserPostAvatarLinks.CREATOR.createFromParcel(parcel)
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local so the mutable property can be smart-cast to Int. For example, 42
        // writes 1 then 42, and null writes a lone 0.
        val sid = sid
        if (sid != null) {
            parcel.writeInt(1)
            parcel.writeInt(sid)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeString(payload)
        // For a present value, true writes 1,1 and false writes 1,0. Null writes a single 0.
        val visible = visible
        if (visible != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (visible) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // Links are written inline with no class header, so the reader must call
        // UserPostAvatarLinks.CREATOR directly, last.
        links.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateAvatarBody> {
        override fun createFromParcel(parcel: Parcel): UpdateAvatarBody {
            return UpdateAvatarBody(parcel)
        }

        override fun newArray(size: Int): Array<UpdateAvatarBody?> {
            return arrayOfNulls(size)
        }
    }
}
