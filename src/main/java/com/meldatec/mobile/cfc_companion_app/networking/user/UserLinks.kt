/*
 * Holds the optional "meldatecOauth" link read from JSON by Moshi and lets it be passed between
 * Android components as a Parcelable.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class UserLinks (
        @field:Json(name = "meldatecOauth")
        val meldatecOauth: MeldatecOauth?
) : Parcelable {
    /**
     * Reads the presence flag first: a nonzero int means a MeldatecOauth follows in the parcel,
     * while zero yields null, matching the order writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(parcel.run {  if(readInt() != 0) MeldatecOauth.CREATOR.createFromParcel(parcel) else null })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present link is written as 1 followed by its own fields, and an absent one as a single
        // 0, so the reading constructor always finds the flag first.
        if (meldatecOauth != null) {
            parcel.writeInt(1)
            meldatecOauth.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserLinks> {
            override fun createFromParcel(parcel: Parcel): UserLinks {
                return UserLinks(parcel)
            }

            override fun newArray(size: Int): Array<UserLinks?> {
                return arrayOfNulls(size)
            }
        }
    }
}
