/*
 * Holds the two links attached to a leaderboard entity, avatar and deleteUserLeaderboardGroup,
 * each an AvatarLink taken from the matching JSON key. Each link is parcelled as a presence flag
 * plus its fields.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class LeaderBoardEntitesLinks (
    @Json(name = "avatar")
    val avatar:AvatarLink?,
    @Json(name = "deleteUserLeaderboardGroup")
    val deleteUserLeaderboardGroup: AvatarLink?
    ):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // avatar is always written first and deleteUserLeaderboardGroup second, and
        // createFromParcel reads them in the same order; swapping either side would hand one
        // link's data to the other.
        if(avatar != null){
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, 0)
        }else{
            parcel.writeInt(0)
        }
        if(deleteUserLeaderboardGroup != null){
            parcel.writeInt(1)
            deleteUserLeaderboardGroup.writeToParcel(parcel, 0)
        }else{
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<LeaderBoardEntitesLinks> {
        override fun createFromParcel(parcel: Parcel): LeaderBoardEntitesLinks {
            return LeaderBoardEntitesLinks(
                run {if(parcel.readInt() != 0) AvatarLink.createFromParcel(parcel) else null},
                run {if(parcel.readInt() != 0) AvatarLink.createFromParcel(parcel) else null}
            )
        }

        override fun newArray(size: Int): Array<LeaderBoardEntitesLinks?> {
            return arrayOfNulls(size)
        }
    }

}
