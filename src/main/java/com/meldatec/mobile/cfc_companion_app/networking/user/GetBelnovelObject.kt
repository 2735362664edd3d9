/*
 * Holds a device record whose fields are all nullable and parcels them in declaration order.
 * GetBelnovelWrapper embeds it by calling writeToParcel and this creator directly, so any change
 * to the field order here also changes what the wrapper writes and reads.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GetBelnovelObject(var belnovelId: String?,
                            var uuid: String?,
                            var lastSync: String?,
                            var sid: Int?,
                            var accessToken: String?,
                            var organizationId: String?,
                            var deviceName: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(belnovelId)
        parcel.writeString(uuid)
        parcel.writeString(lastSync)
        // Parcel has no nullable int, so a flag int comes first: null writes 0, while 42 writes 1
        // then 42. The string fields need no flag because writeString and readString carry null
        // themselves.
        if (sid != null) {
            parcel.writeInt(1)
            parcel.writeInt(sid!!)
        } else parcel.writeInt(0)
        parcel.writeString(accessToken)
        parcel.writeString(organizationId)
        parcel.writeString(deviceName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetBelnovelObject> {
        override fun createFromParcel(parcel: Parcel): GetBelnovelObject {
            // Kotlin evaluates arguments left to right, so the flag is read before the optional
            // int, just as they were written.
            return GetBelnovelObject(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<GetBelnovelObject?> {
            return arrayOfNulls(size)
        }
    }

}
