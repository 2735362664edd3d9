/*
 * Holds one scored entry with an id, rank, optional avatar, name, points and optional totalTeam.
 * It is decoded from JSON with Moshi and copied field by field to and from an Android Parcel. Each
 * nullable field is written as a 1/0 presence flag, followed by its value only when present.
 * createFromParcel reads the flag before deciding whether to read a value, so both methods must
 * keep identical order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.Avatar

import com.squareup.moshi.Json

@Keep
data class TeamScoreCard(
    var  entityId: Int,
    var  rank: Int,
    @Json(name = "avatar")
    val avatar: Avatar?,
    var  name: String,
    var  points: Int,
    var  totalTeam: Int?
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(entityId)
        parcel.writeInt(rank)
        // avatar is a val, so the null check smart-casts it here; totalTeam is a var and needs !!
        // below.
        if (avatar!=null){
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, 0)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeInt(points)
        if (totalTeam!=null){
            parcel.writeInt(1)
            parcel.writeInt(totalTeam!!)
        }else{
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<TeamScoreCard> {
        override fun createFromParcel(parcel: Parcel): TeamScoreCard {
            // For example, with no avatar the parcel holds entityId, rank, 0, name and so on. The
            // 0 makes avatar null, so the next read is the name. name is asserted with !! and
            // throws on null.
            return TeamScoreCard(
                entityId = parcel.readInt(),
                rank = parcel.readInt(),
                avatar = if (parcel.readInt()==0) null else Avatar.CREATOR.createFromParcel(parcel),
                name = parcel.readString()!!,
                points = parcel.readInt(),
                totalTeam = if (parcel.readInt()==0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TeamScoreCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamScoreCard> = Creator()
    }
}
