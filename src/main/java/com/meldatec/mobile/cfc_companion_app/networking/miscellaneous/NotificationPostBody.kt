/*
 * Carries a user id, a status string and a notification id, and makes them Parcelable so Android
 * can pass the object between components. The secondary constructor reads the fields in the same
 * order that writeToParcel writes them, and CREATOR sends unparcelling to that constructor.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/***
 * Data class/parcelable model for posting notifications.
 */
@Keep
data class NotificationPostBody(
    var userId : Int,
    var status : String,
    var notificationId : Int
) : Parcelable {
    /**
     * Reads must mirror the write order: int, string, int. A null status string in the parcel
     * throws at the !! here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(status)
        parcel.writeInt(notificationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationPostBody> {
            override fun createFromParcel(parcel: Parcel): NotificationPostBody {
                return NotificationPostBody(parcel)
            }

            override fun newArray(size: Int): Array<NotificationPostBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
