/*
 * Carries a single watchedUserSid to or from an Android Parcel as one int, with no marker, since
 * the value cannot be null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AddToLeaderboardPostBody(
    var watchedUserSid: Int
):Parcelable
{
    constructor(parcel: Parcel) : this(
        parcel.readInt()
        ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(watchedUserSid)
    }

    // The companion object is itself named CREATOR and implements the creator interface, which
    // gives Android the static CREATOR field without @JvmField.
    companion object CREATOR : Parcelable.Creator<AddToLeaderboardPostBody> {
        override fun createFromParcel(parcel: Parcel): AddToLeaderboardPostBody {
            return AddToLeaderboardPostBody(parcel)
        }

        override fun newArray(size: Int): Array<AddToLeaderboardPostBody?> {
            return arrayOfNulls(size)
        }
    }

}
