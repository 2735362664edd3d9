/*
 * Wraps one nullable href string so it can be passed through an Android Parcel. The object is
 * written as a single string and rebuilt by reading that one string back through CREATOR.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserPostHref(
    var href: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.href)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserPostHref> = object : Parcelable.Creator<UserPostHref> {
            // Must read in the same order and count as writeToParcel writes, which here is one
            // string.
            override fun createFromParcel(source: Parcel): UserPostHref = UserPostHref(
                source.readString()
            )

            override fun newArray(size: Int): Array<UserPostHref?> = arrayOfNulls(size)
        }
    }
}
