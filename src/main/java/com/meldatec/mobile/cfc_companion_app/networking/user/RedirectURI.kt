/*
 * Wraps one nullable redirect string and writes it to a Parcel as a single string entry so it can
 * travel inside bundles. Because readString hands back null for a stored null, an empty redirect
 * survives the round trip unchanged.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RedirectURI(
    var redirect: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(redirect)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedirectURI> {
        override fun createFromParcel(parcel: Parcel): RedirectURI {
            return RedirectURI(parcel.readString())
        }

        override fun newArray(size: Int): Array<RedirectURI?> {
            return arrayOfNulls(size)
        }
    }
}
