/*
 * Holds a device's sync URL and name and carries them across an Android Parcel as two strings.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BelnovelDevice (
    var syncUrl: String,
    var name: String): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(syncUrl)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BelnovelDevice> {
        override fun createFromParcel(parcel: Parcel): BelnovelDevice {
            // Reads follow the write order, syncUrl then name; the !! throws if either slot holds
            // a null string.
            return BelnovelDevice(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BelnovelDevice?> {
            return arrayOfNulls(size)
        }
    }
}
