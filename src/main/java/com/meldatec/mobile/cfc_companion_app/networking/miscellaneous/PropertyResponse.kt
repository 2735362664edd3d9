/*
 * Carries one sid and string value pair. It is parcelled as an int and then a string, and the
 * Parcel constructor reads them back in that same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PropertyResponse(
    var sid: Int,
    var value: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PropertyResponse> {
        override fun createFromParcel(parcel: Parcel): PropertyResponse {
            return PropertyResponse(parcel)
        }

        override fun newArray(size: Int): Array<PropertyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
