/*
 * Holds one leaderboard row, parsed from JSON with Moshi (the @Json annotation reads the "_links"
 * key into _links), and passes it between Android components through a Parcel. The secondary
 * constructor must read fields in exactly the order writeToParcel writes them. Nullable Ints and
 * the two nested Parcelables are preceded by an int flag, 1 when present and 0 when null. Strings
 * use Parcel's own null handling. Android rebuilds instances through CREATOR.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class LeaderboardEntry(
    var sid: Int?,
    var updateTime: String?,
    var createTime: String?,
    var entityId: Int?,
    var rank: Int?,
    @field:Json(name = "_links") val _links: LeaderBoardEntitesLinks?,
    var name: String?,
    var points: Int?,
    var page: Page?
): Parcelable {
    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt().takeIf { it != 0 }?.let { LeaderBoardEntitesLinks.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt().takeIf { it != 0 }?.let { Page.CREATOR.createFromParcel(parcel) }
    ) {
    }

    /**
     * Any change to the write order here must be matched in the Parcel constructor, or every later
     * read shifts. For example, rank = 5 writes 1 then 5, while rank = null writes only 0, so the
     * reader takes no value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            sid?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(updateTime)
            writeString(createTime)
            entityId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            rank?.let {
                writeInt(1)
                writeInt(rank!!)
            } ?: writeInt(0)
            // After its flag, the nested object writes its own fields inline. Its CREATOR must
            // consume exactly what its writeToParcel produced before name is read.
            _links?.let {
                writeInt(1)
                _links.writeToParcel(parcel, 0)
            } ?: writeInt(0)
            writeString(name)
            points?.let {
                writeInt(1)
                writeInt(points!!)
            } ?: writeInt(0)
            page?.let {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LeaderboardEntry> {
        override fun createFromParcel(parcel: Parcel): LeaderboardEntry = LeaderboardEntry(parcel)
        override fun newArray(size: Int): Array<LeaderboardEntry?> = arrayOfNulls(size)
    }
}
