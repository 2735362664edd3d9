/*
 * Carries a leaderboard group between Android components through a Parcel. The secondary
 * constructor and writeToParcel must agree on field order, and CREATOR rebuilds instances from
 * that stream.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LeaderboardGroup(
    var sid: Int,
    var updateTime: String?,
    var createTime: String?,
    var name: String,
    var description: String?,
    var avatar: String?,
    var leaderboardNameId: Int
) : Parcelable {
    /**
     * Because sid and leaderboardNameId are non-null, they are read as bare ints with no presence
     * flag. The !! on name holds for data written by writeToParcel, since name cannot be null
     * there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(sid)
            writeString(updateTime)
            writeString(createTime)
            writeString(name)
            writeString(description)
            writeString(avatar)
            writeInt(leaderboardNameId)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LeaderboardGroup> {
        override fun createFromParcel(parcel: Parcel): LeaderboardGroup = LeaderboardGroup(parcel)
        override fun newArray(size: Int): Array<LeaderboardGroup?> = arrayOfNulls(size)
    }

}
