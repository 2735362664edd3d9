/*
 * Holds a user property value with two timestamps, two ids and the value text, all nullable, and
 * flattens them into a Parcel in a fixed order. That order is two strings, two flagged ints and
 * one string, and the constructor reads the same slots in the same order. Strings carry null on
 * their own, while each Int? needs its own 0 or 1 flag.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PropertyValue(
    var updateTime: String?,
    var createTime: String?,
    var userId: Int?,
    var userPropertyId: Int?,
    var value: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        // Nullable ints are written as a presence flag followed by the value
        val userId = this.userId
        if (userId != null) {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        } else {
            parcel.writeInt(0)
        }
        val userPropertyId = this.userPropertyId
        if (userPropertyId != null) {
            parcel.writeInt(1)
            parcel.writeInt(userPropertyId)
        } else {
            parcel.writeInt(0)
        }
        // Written last, after the userPropertyId slot, to match the final readString in the
        // constructor.
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PropertyValue> {
        override fun createFromParcel(parcel: Parcel): PropertyValue {
            return PropertyValue(parcel)
        }

        override fun newArray(size: Int): Array<PropertyValue?> {
            return arrayOfNulls(size)
        }
    }
}
