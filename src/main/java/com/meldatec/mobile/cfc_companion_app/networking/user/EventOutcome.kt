/*
 * Holds the details of an event result, with every field optional, and moves them through an
 * Android Parcel. Strings are written directly because Parcel can store null strings, while the
 * nullable status int needs a presence flag. The constructor reads the values back in the same
 * order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class EventOutcome (
    var message: String?,
    var code: String?,
    var status: Int?,
    var developerMessage: String?,
    var moreInfo: String?,
    var additionalDetails: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EventOutcome> {
        override fun createFromParcel(parcel: Parcel): EventOutcome {
            return EventOutcome(parcel)
        }

        override fun newArray(size: Int): Array<EventOutcome?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The order must match writeToParcel. For status, a second int is read only when the flag is
     * nonzero; for example, 0 gives null, and 1 then 404 gives 404.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()!=0)  parcel.readInt() else null ,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(code)
        // Presence flag, followed by the value when status is set
        if(status!=null) { parcel.writeInt(1); parcel.writeInt(status!!) } else{ parcel.writeInt(0) }
        parcel.writeString(developerMessage)
        parcel.writeString(moreInfo)
        parcel.writeString(additionalDetails)
    }

    override fun describeContents(): Int {
        return 0
    }

}
