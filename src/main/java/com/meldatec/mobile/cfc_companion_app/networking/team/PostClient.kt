/*
 * Holds one client record of a team as twelve nullable fields and makes it Parcelable by hand.
 * writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads them
 * back in that same order, so a change to either method must be made in both. String fields go
 * through writeString and readString, which carry null themselves. The Int and the two Booleans
 * get a separate presence flag.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PostClient(
    var sid: Int?,

    var updateTime : String?,

    var createTime : String?,

    var name : String?,

    var businessId : String?,

    var meldatecClientId : String?,

    var emailsRestricted : Boolean?,

    var regCode : String?,

    var inviteStatus : String?,

    var fileList : String?,

    var segment : String?,

    var locked: Boolean?,


): Parcelable {
    /**
     * Writes the fields in constructor order, which is the order createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable non-string values are preceded by a 1/0 presence flag
        if (sid != null) {
            parcel.writeInt(1)
            parcel.writeInt(sid!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeString(name)
        parcel.writeString(businessId)
        parcel.writeString(meldatecClientId)
        if (emailsRestricted != null) {
            parcel.writeInt(1)
            // The Boolean is stored as an Int, so locked = false writes 1 (present) and then 0.
            parcel.writeInt(if (emailsRestricted!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(regCode)
        parcel.writeString(inviteStatus)
        parcel.writeString(fileList)
        parcel.writeString(segment)
        if (locked != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (locked!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostClient> {
        override fun createFromParcel(parcel: Parcel): PostClient {
            // Kotlin evaluates arguments left to right, so each flag is read just before its
            // value. When sid was null, the flag read is 0 and no second Int is consumed, so the
            // next read is updateTime.
            return PostClient(if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<PostClient?> {
            return arrayOfNulls(size)
        }
    }
}
