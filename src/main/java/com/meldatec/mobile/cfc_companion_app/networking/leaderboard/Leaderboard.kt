/*
 * Describes one leaderboard by its title, sid, update and create times as strings, and campaignId.
 * The fields are parcelled one by one in declaration order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Leaderboard (
    var title: String?,
    var sid: Int?,
    var updateTime: String?,
    var createTime: String?,
    var campaignId: Int?
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // A null Int? cannot go through writeInt, so each nullable number is preceded by a 1/0
        // flag, while the strings rely on writeString accepting null.
        if(sid !== null){
            parcel.writeInt(1)
            parcel.writeInt(sid!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        if(campaignId !== null){
            parcel.writeInt(1)
            parcel.writeInt(campaignId!!)
        }else{
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Leaderboard> {
        override fun createFromParcel(parcel: Parcel): Leaderboard {
            // Reads mirror the writes one to one: string, flag and sid, two strings, then flag and
            // campaignId; a null sid consumes only its flag.
            return Leaderboard(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Leaderboard?> {
            return arrayOfNulls(size)
        }
    }
}
