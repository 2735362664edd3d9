/*
 * Groups three nullable href holders mapped from the JSON keys self, member and avatar, and
 * parcels them as a flag-plus-data sequence in that fixed order. Unlike PostCampaignLinks, the
 * companion object is itself named CREATOR and implements Parcelable.Creator. That still gives the
 * class the static CREATOR field Android looks up.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class PostCaptainLinks(
    @field:Json(name = "self") var self: PostCaptainLinkSelf?,
    @field:Json(name = "member") var member: PostCaptainLinkMember?,
    @field:Json(name = "avatar") var avatar: PostCaptainLinkAvatar?
) : Parcelable {
    /**
     * Example: with only avatar set, the parcel holds 0, 0, 1 and then the avatar's string. Self
     * and member come back null, and avatar is rebuilt from its string.
     */
    private constructor(parcel: Parcel) : this(
        if(parcel.readInt() != 0) PostCaptainLinkSelf.CREATOR.createFromParcel(parcel) else null,
        if(parcel.readInt() != 0) PostCaptainLinkMember.CREATOR.createFromParcel(parcel) else null,
        if(parcel.readInt() != 0) PostCaptainLinkAvatar.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(self != null){
            parcel.writeInt(1)
            self?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }

        if(member != null){
            parcel.writeInt(1)
            member?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }

        if(avatar != null){
            parcel.writeInt(1)
            avatar?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostCaptainLinks> {
        override fun createFromParcel(parcel: Parcel): PostCaptainLinks {
            return PostCaptainLinks(parcel)
        }

        override fun newArray(size: Int): Array<PostCaptainLinks?> {
            return arrayOfNulls(size)
        }
    }
}
