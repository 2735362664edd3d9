/*
 * Carries an id, an email and an optional domain name. It parcels them as an int followed by two
 * strings, in that order on both the write and read sides.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RefreshedUser(
    var id: Int,
    var email: String,
    var domainName: String?
    ) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(email)
        parcel.writeString(domainName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RefreshedUser> {
        override fun createFromParcel(parcel: Parcel): RefreshedUser {
            // The email is read with !!, so a parcel holding null in that slot throws instead of
            // building the object.
            return RefreshedUser(parcel.readInt(), parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<RefreshedUser?> {
            return arrayOfNulls(size)
        }
    }
}
