/*
 * Wraps the single user object found under the JSON key "user", the shape getUser returns, and
 * parcels it by handing the work to UserModel.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class UserModelWrapper (
    @field:Json(name = "user")
    val user: UserModel
) : Parcelable {
    /**
     * The parcel holds only the UserModel's own fields, so reading goes straight to its CREATOR
     * with no leading flag.
     */
    constructor(parcel: Parcel) : this(
            UserModel.CREATOR.createFromParcel(parcel)
    )

    /**
     * No presence marker is written because user is non-null, so this layout matches the reading
     * constructor exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserModelWrapper> {
        override fun createFromParcel(parcel: Parcel): UserModelWrapper {
            return UserModelWrapper(parcel)
        }

        override fun newArray(size: Int): Array<UserModelWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
