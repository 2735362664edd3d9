/*
 * Models a user property question with ids, text timestamps, a requirement, a name, an optional
 * PropertyValue and an optional options list, and makes it Parcelable. Moshi maps the
 * userPropertyValue and options JSON keys onto those fields. Nested objects go through their own
 * writeToParcel and come back through their CREATORs, so this layout depends on theirs.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

/***
 * Parcelable data model for a user property question
 */
@Keep
data class PropertyQuestion(
    var sid: Int,
    var updateTime: String?,
    var createTime: String?,
    var clientId: Int,
    var userPropertyRequirement: String,
    var propertyName: String,
    @field:Json(name = "userPropertyValue")
    val userPropertyValue: PropertyValue?,
    @field:Json(name = "options")
    val options: List<PropertyOptions>?
) : Parcelable {
    /**
     * userPropertyRequirement and propertyName must be non-null in the parcel, or the !! throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().run {
            // A flag of 0 means no value was written. Otherwise the nested object's data follows
            // directly.
            if (equals(0)) null else PropertyValue.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().run {
            // A null list is stored as the flag 0 alone, so null and empty stay distinct: an empty
            // list is written as 1, 0. For example, two options are read as flag 1, count 2, then
            // two PropertyOptions records.
            if (equals(0)) null else {
                // Element count follows the presence flag
                var count = parcel.readInt()
                ArrayList<PropertyOptions>(count).apply {
                    while (count != 0) {
                        add(PropertyOptions.CREATOR.createFromParcel(parcel))
                        count--
                    }
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeInt(clientId)
        parcel.writeString(userPropertyRequirement)
        parcel.writeString(propertyName)
        userPropertyValue?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        options?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { i ->
                i.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PropertyQuestion> {
            override fun createFromParcel(parcel: Parcel): PropertyQuestion {
                return PropertyQuestion(parcel)
            }

            override fun newArray(size: Int): Array<PropertyQuestion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
