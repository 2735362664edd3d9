/*
 * Holds a record of device and identifier strings, a required lastSync string, an optional sid, an
 * access token and an optional synced flag, and copies it to and from an Android Parcel.
 * writeToParcel writes the fields in declaration order and the Parcel constructor reads them back
 * in that same order, so the two must change together. CREATOR sends every unparcel through that
 * constructor.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BelnovelModel(
    var deviceName: String?,
    var organizationId: String?,
    var deviceId: String?,
    var belnovelSource: String?,
    var belnovelId: String?,
    var uuid: String?,
    var lastSync: String,
    var sid: Int?,
    var accessToken: String?,
    var synced: Boolean? = false
) : Parcelable {
    /**
     * lastSync is read with !!, so a null string at that position throws; sid and synced each read
     * a presence int first, and only a nonzero marker makes them read a second int, so sid=5
     * arrives as 1,5 and becomes 5.
     */
    constructor (parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceName)
        parcel.writeString(organizationId)
        parcel.writeString(deviceId)
        parcel.writeString(belnovelSource)
        parcel.writeString(belnovelId)
        parcel.writeString(uuid)
        parcel.writeString(lastSync)
        // A nullable Int has no null encoding of its own, so a marker of 1 or 0 comes first and
        // tells the reader whether a value follows.
        if (sid != null) {
            parcel.writeInt(1)
            parcel.writeInt(sid!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(accessToken)
        // synced is stored as a marker and then 1 or 0, so false writes 1,0 and reads back false,
        // while null writes only 0 and reads back null.
        if (synced != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (synced!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BelnovelModel> {
            override fun createFromParcel(parcel: Parcel): BelnovelModel {
                return BelnovelModel(parcel)
            }

            override fun newArray(size: Int): Array<BelnovelModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
