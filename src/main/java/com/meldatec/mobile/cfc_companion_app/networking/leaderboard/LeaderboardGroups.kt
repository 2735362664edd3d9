/*
 * A parcelable group record whose fields are all nullable. The constructor and writeToParcel share
 * the order name, sid, avatar, description, leaderboardNameId, and Android calls CREATOR to
 * rebuild the object.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LeaderboardGroups(
    var name: String?,
    var sid: Int?,
    var avatar: String?,
    var description: String?,
    var leaderboardNameId: Int?
): Parcelable {
    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    /**
     * Strings go through writeString, which keeps null without a flag, while the two Int fields
     * get the 1/0 flag. So sid = null with leaderboardNameId = 3 writes name, 0, avatar,
     * description, 1, 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(name)
            sid?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(avatar)
            writeString(description)
            leaderboardNameId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LeaderboardGroups> {
        override fun createFromParcel(parcel: Parcel): LeaderboardGroups = LeaderboardGroups(parcel)

        override fun newArray(size: Int): Array<LeaderboardGroups?> = arrayOfNulls(size)
    }
}
