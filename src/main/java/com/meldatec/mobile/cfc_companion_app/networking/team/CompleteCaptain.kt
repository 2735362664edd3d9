/*
 * Holds a team captain's sid, full name and avatar, all nullable, and parcels them so they can
 * pass between Android components. Moshi maps the avatar from the JSON key "avatar". writeToParcel
 * and the parcel constructor must handle the same fields in the same order. Each nullable
 * non-string field is preceded by a 1 or 0 presence flag.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.Avatar

import com.squareup.moshi.Json

/**
 * Class that represents a team captain object
 *
 * @param sid        the sid of the captain
 * @param fullname   full name of the captain
 * @param avatar     avatar of the captain
 */
@Keep
data class CompleteCaptain(var sid: Int?, var fullname: String?,
                  @field:Json(name = "avatar") var avatar: Avatar?) : Parcelable {

    /**
     * Each flag is read before its value. A flag of 0 means nothing follows, so the next read
     * starts on the next field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) Avatar.CREATOR.createFromParcel(parcel) else null) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: sid = 7 writes 1 then 7, while a null sid writes only 0.
        sid?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        // writeString accepts null and readString returns it, so fullname needs no flag.
        parcel.writeString(fullname)
        avatar?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompleteCaptain> {
            override fun createFromParcel(parcel: Parcel): CompleteCaptain {
                return CompleteCaptain(parcel)
            }

            override fun newArray(size: Int): Array<CompleteCaptain?> {
                return arrayOfNulls(size)
            }
        }
    }
}
