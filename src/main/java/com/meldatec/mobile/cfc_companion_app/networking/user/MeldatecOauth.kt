/*
 * Holds an OAuth link and carries it in a parcel as one nullable string.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MeldatecOauth(
    var href: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MeldatecOauth> {
        override fun createFromParcel(parcel: Parcel): MeldatecOauth {
            // A null href is written as a null string and read back as null, so no marker is
            // needed.
            return MeldatecOauth(parcel.readString())
        }

        override fun newArray(size: Int): Array<MeldatecOauth?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because only a string is parcelled and there are no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(href)
    }
}
