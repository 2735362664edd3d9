/*
 * Carries one nullable href string across Android Parcel boundaries. writeToParcel writes just
 * that string, and CREATOR reads it back in the same single slot.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserPostAvatarLinksSelf(
    var href: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.href)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserPostAvatarLinksSelf> = object : Parcelable.Creator<UserPostAvatarLinksSelf> {
            // Reads exactly one string, matching the one writeString call; a null href comes back
            // as null.
            override fun createFromParcel(source: Parcel): UserPostAvatarLinksSelf = UserPostAvatarLinksSelf(
                source.readString()
            )

            override fun newArray(size: Int): Array<UserPostAvatarLinksSelf?> = arrayOfNulls(size)
        }
    }
}
