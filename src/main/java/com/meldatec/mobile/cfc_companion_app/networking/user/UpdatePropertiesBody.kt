/*
 * Carries one user property update with JSON names for Moshi, and writes it to an Android Parcel
 * so it can pass between components. The secondary constructor reads the fields in exactly the
 * order writeToParcel writes them. Each nullable object is preceded by a presence flag of 1 or 0,
 * so any change to one side must be mirrored in the other. CREATOR rebuilds instances through that
 * constructor.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.PropertyOptions
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.PropertyValue

import com.squareup.moshi.Json

@Keep
data class UpdatePropertiesBody(
    var sid: Int?,
    var updateTime: String?,
    var createTime: String?,
    var clientId: Int,
    var userPropertyRequirement: String?,
    var propertyName: String?,
    @field:Json(name = "userPropertyValue")
    val userPropertyValue: PropertyValue?,
    @field:Json(name = "options")
    val options: List<PropertyOptions>?,
    @field:Json(name = "_links")
    val links: UserPostAvatarLinks
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else PropertyValue.CREATOR.createFromParcel(parcel) },
        // Presence flag, then the element count followed by the elements
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                // Example: two options were written as 1, 2, then the two elements. An empty list
                // was written as 1, 0 and reads back as an empty list, not null.
                var count = parcel.readInt()
                val result = ArrayList<PropertyOptions>(count)
                while (count != 0) {
                    result += PropertyOptions.CREATOR.createFromParcel(parcel)
                    count--
                }
                result
            }
        },
        UserPostAvatarLinks.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null sid writes only 0, and a sid of 5 writes 1 then 5, which matches the flag check
        // on read.
        sid?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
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
            parcel.writeInt(options.size)
            options.forEach { options ->
                options.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        // links is non-null, so it is written without a flag and must stay last on both sides.
        links.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdatePropertiesBody> {
        override fun createFromParcel(parcel: Parcel): UpdatePropertiesBody {
            return UpdatePropertiesBody(parcel)
        }

        override fun newArray(size: Int): Array<UpdatePropertiesBody?> {
            return arrayOfNulls(size)
        }
    }
}
