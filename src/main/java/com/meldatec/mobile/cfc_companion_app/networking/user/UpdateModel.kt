/*
 * Parcelable set of user settings: a weight unit, three boolean switches and a user name. Booleans
 * are stored as ints (1 true, 0 false), and reading follows the same order of string, three ints,
 * string.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UpdateModel(
        var weightUnit: String,
        var shareData: Boolean,
        var showOnLeaderboard: Boolean,
        var receiveEmail: Boolean,
        var userName: String
) : Parcelable {
    /**
     * Both strings are asserted non-null, so a null in either slot throws here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!
    ) {
    }

    /**
     * Fields are matched only by position, so reordering any write needs the same change in the
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(weightUnit)
        parcel.writeInt(if (shareData) 1 else 0)
        parcel.writeInt(if (showOnLeaderboard) 1 else 0)
        parcel.writeInt(if (receiveEmail) 1 else 0)
        parcel.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateModel> {
        override fun createFromParcel(parcel: Parcel): UpdateModel {
            return UpdateModel(parcel)
        }

        override fun newArray(size: Int): Array<UpdateModel?> {
            return arrayOfNulls(size)
        }
    }
}
