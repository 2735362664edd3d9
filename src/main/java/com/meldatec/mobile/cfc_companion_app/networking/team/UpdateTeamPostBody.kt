/*
 * Carries a team update as a Moshi-mapped data class and flattens it into an Android Parcel field
 * by field. writeToParcel and createFromParcel in CREATOR must walk the fields in the same order.
 * sid and the three strings go in directly. Every other nullable field is preceded by an int
 * presence marker: 1 when a value follows, 0 when it is absent.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class UpdateTeamPostBody(
    var sid: Int,
    var updateTime: String?,
    var createTime: String?,
    var teamName: String?,
    @field:Json(name = "captain")
    var captain: PostCaptian?,
    var teamSize: Int?,
    var teamIsSearchable: Boolean?,
    var allowMemberInvites: Boolean?,
    var averagePoints: Double?,
    var calories: Int?,
    @field:Json(name = "campaign")
    var campaign: PostCampaign?,
    @field:Json(name = "_links")
    var links: PostCampaignLinks?
) : Parcelable {

    //-------------------------------------------------------------------
    // PARCELABLE STUFF
    //-------------------------------------------------------------------

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeString(teamName)
        // A nested object writes itself into the same parcel right after its marker, so the reader
        // must call the matching creator as soon as it sees a nonzero marker.
        if (captain != null) {
            parcel.writeInt(1)
            captain!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Example: teamSize 5 writes 1 and then 5, while a null teamSize writes only 0; the reader
        // sees 0, skips the value read and yields null.
        if (teamSize != null) {
            parcel.writeInt(1)
            parcel.writeInt(teamSize!!)
        } else {
            parcel.writeInt(0)
        }
        // A Boolean takes two ints: the presence marker, then 1 for true or 0 for false, so null,
        // false and true stay distinct.
        if (teamIsSearchable != null) {
            parcel.writeInt(1)
            if (teamIsSearchable!!) {
                parcel.writeInt(1)
            } else {
                parcel.writeInt(0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (allowMemberInvites != null) {
            parcel.writeInt(1)
            if (allowMemberInvites!!) {
                parcel.writeInt(1)
            } else {
                parcel.writeInt(0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (averagePoints != null) {
            parcel.writeInt(1)
            parcel.writeDouble(averagePoints!!)
        } else {
            parcel.writeInt(0)
        }
        if (calories != null) {
            parcel.writeInt(1)
            parcel.writeInt(calories!!)
        } else {
            parcel.writeInt(0)
        }
        if (campaign != null) {
            parcel.writeInt(1)
            campaign!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (links != null) {
            parcel.writeInt(1)
            links!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; adding, removing or reordering a field
     * on only one side shifts every later read onto the wrong bytes.
     */
    companion object CREATOR : Parcelable.Creator<UpdateTeamPostBody> {
        override fun createFromParcel(parcel: Parcel): UpdateTeamPostBody {
            return UpdateTeamPostBody(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    PostCaptian.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) {
                    // Decodes the second int of a Boolean pair, where any nonzero value means
                    // true.
                    parcel.readInt() != 0
                } else null,
                if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) {
                    PostCampaign.CREATOR.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    PostCampaignLinks.CREATOR.createFromParcel(parcel)
                } else null
            )
        }

        override fun newArray(size: Int): Array<UpdateTeamPostBody?> {
            return arrayOfNulls(size)
        }
    }
}
