/*
 * Wraps an optional AvatarLink read from the JSON key "avatar". It parcels the link as a presence
 * flag followed by the link's own fields, which are written only when the link is present.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class AvatarLinkWrapper (
    @Json(name = "avatar")
    val avatar: AvatarLink?
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 1 means an AvatarLink follows and 0 means nothing follows, so createFromParcel must
        // read the flag before deciding whether to read the link.
        if(avatar != null){
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, 0)
        }else{
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AvatarLinkWrapper> {
        override fun createFromParcel(parcel: Parcel): AvatarLinkWrapper {
            return AvatarLinkWrapper(run{if(parcel.readInt() != 0) AvatarLink.createFromParcel(parcel) else null})
        }

        override fun newArray(size: Int): Array<AvatarLinkWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
