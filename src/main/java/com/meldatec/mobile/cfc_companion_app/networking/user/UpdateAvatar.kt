/*
 * Parcelable holder for a nullable avatar string, written to an Android Parcel as one string and
 * rebuilt from it.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UpdateAvatar(
        var avatar: String?
) : Parcelable {
    /**
     * There is no non-null assertion here, so a null avatar is written as null and read back as
     * null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateAvatar> {
        override fun createFromParcel(parcel: Parcel): UpdateAvatar {
            return UpdateAvatar(parcel)
        }

        override fun newArray(size: Int): Array<UpdateAvatar?> {
            return arrayOfNulls(size)
        }
    }
}
