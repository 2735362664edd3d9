/*
 * Holds a property option record with two nullable ids, two text timestamps and a string value,
 * and makes it Parcelable. Each nullable Int is written as a presence flag followed by the value,
 * so null survives the round trip. The parcel constructor must read in exactly the order
 * writeToParcel writes.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/***
 * Parcelable data model for User property options
 */
@Keep
data class PropertyOptions(
    var sid: Int?,
    var updateTime: String?,
    var createTime: String?,
    var userPropertyId: Int?,
    var value: String?
) : Parcelable {
    /**
     * A flag of 0 means null and no value follows. Any other flag triggers a second readInt. For
     * example, sid = 7 is stored as 1, 7 and read back as 7, while a null sid is stored as the
     * single int 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().run {
            if (equals(0)) null else parcel.readInt()
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().run {
            if (equals(0)) null else parcel.readInt()
        },
        parcel.readString()
    )

    /**
     * The layout is sid flag and value, updateTime, createTime, userPropertyId flag and value,
     * then value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sid?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        userPropertyId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PropertyOptions> {
            override fun createFromParcel(parcel: Parcel): PropertyOptions {
                return PropertyOptions(parcel)
            }

            override fun newArray(size: Int): Array<PropertyOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
