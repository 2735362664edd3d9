/*
 * Holds a user's numeric id, email and full name and parcels them. The id uses a presence flag
 * before its value, while the two strings rely on the Parcel's own null handling for strings.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PartialUser(var sid: Int?, var email: String?, var fullName: String?) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 flag comes before the id, and a 0 stands alone for null, so a null id takes one int.
        if (sid != null) {
            dest.writeInt(1)
            dest.writeInt(sid!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(email)
        dest.writeString(fullName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PartialUser> {
            override fun createFromParcel(source: Parcel) =
                PartialUser(
                    if (source.readInt() != 0) {
                        source.readInt()
                    } else {
                        null
                    },
                    source.readString()
                    , source.readString())

            override fun newArray(size: Int): Array<PartialUser?> = arrayOfNulls(size)
        }
    }
}
