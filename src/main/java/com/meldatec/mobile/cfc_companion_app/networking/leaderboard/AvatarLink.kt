/*
 * Holds one nullable href string and makes it a Parcelable, writing and reading just that string.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AvatarLink(
    var href: String?
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, and readString in createFromParcel returns it as null, so a
        // missing href survives the round trip.
        parcel.writeString(href)
    }

    companion object CREATOR : Parcelable.Creator<AvatarLink> {
        override fun createFromParcel(parcel: Parcel): AvatarLink {
            return AvatarLink(parcel.readString())
        }

        override fun newArray(size: Int): Array<AvatarLink?> {
            return arrayOfNulls(size)
        }
    }
}
