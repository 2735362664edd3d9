/*
 * Holds the seven nullable objects parsed from a JSON object whose keys the Moshi annotations
 * name, and lets the whole group travel through an Android Parcel. writeToParcel emits, for each
 * field in declaration order, an int presence flag followed by that object's own parcel data when
 * the flag is 1. The private Parcel constructor reads the same sequence back through each nested
 * type's CREATOR. Both sides must keep the same field order, or every later read lands on the
 * wrong bytes.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class PostCampaignLinks(
    @field:Json(name = "myrequests") var myrequests: PostCampLinkMyRequest?,
    @field:Json(name = "memberrequests") var memberrequests: PostCampMemeberRequest?,
    @field:Json(name = "self") var self: PostCampSelf?,
    @field:Json(name = "messages") var messages: PostCampMessages?,
    @field:Json(name = "member") var member: PostCampMember?,
    @field:Json(name = "membersActivities") var membersActivities: PostCampActivites?,
    @field:Json(name = "stats") var stats: PostCampStats?
) : Parcelable {
    /**
     * A flag of 0 yields null without reading further for that field; any other value hands the
     * following bytes to the nested CREATOR. A parcel written with only stats set therefore reads
     * six zeros and then the data for stats.
     */
    private constructor(parcel: Parcel) : this(
        if(parcel.readInt() != 0) PostCampLinkMyRequest.CREATOR.createFromParcel(parcel) else null,
        if(parcel.readInt() != 0) PostCampMemeberRequest.CREATOR.createFromParcel(parcel) else null,
        if(parcel.readInt() != 0) PostCampSelf.CREATOR.createFromParcel(parcel) else null,
        if(parcel.readInt() != 0) PostCampMessages.CREATOR.createFromParcel(parcel) else null,
        if(parcel.readInt() != 0) PostCampMember.CREATOR.createFromParcel(parcel) else null,
        if(parcel.readInt() != 0) PostCampActivites.CREATOR.createFromParcel(parcel) else null,
        if(parcel.readInt() != 0) PostCampStats.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    /**
     * Each field's presence flag must be written before its data and in the same order the
     * constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(myrequests != null) {
            parcel.writeInt(1)
            myrequests?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }

        if(memberrequests != null) {
            parcel.writeInt(1)
            memberrequests?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }

        if(self != null) {
            parcel.writeInt(1)
            self?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }

        if(messages != null) {
            parcel.writeInt(1)
            messages?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }

        if(member != null) {
            parcel.writeInt(1)
            member?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }

        if(membersActivities != null) {
            parcel.writeInt(1)
            membersActivities?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }

        if(stats != null) {
            parcel.writeInt(1)
            stats?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostCampaignLinks> {
            override fun createFromParcel(parcel: Parcel): PostCampaignLinks {
                return PostCampaignLinks(parcel)
            }

            override fun newArray(size: Int): Array<PostCampaignLinks?> {
                return arrayOfNulls(size)
            }
        }
    }
}
