/*
 * Models the "_links" object of an avatar record, which holds only its "self" entry, and parcels
 * it by handing the work to UserPostAvatarLinksSelf.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class UserPostAvatarLinks (
        @field:Json(name = "self")
        val self: UserPostAvatarLinksSelf
) : Parcelable {
    /**
     * Nothing comes before the self entry in the parcel, so reading passes the parcel straight to
     * its creator.
     */
    constructor(parcel: Parcel) : this(
            UserPostAvatarLinksSelf.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // self is non-null, so no presence flag is written, which keeps this in step with the
        // reading constructor.
        self.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserPostAvatarLinks> {
        override fun createFromParcel(parcel: Parcel): UserPostAvatarLinks {
            return UserPostAvatarLinks(parcel)
        }

        override fun newArray(size: Int): Array<UserPostAvatarLinks?> {
            return arrayOfNulls(size)
        }
    }
}
