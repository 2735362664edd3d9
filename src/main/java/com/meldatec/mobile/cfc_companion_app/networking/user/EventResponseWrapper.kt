/*
 * Wraps EventMetaData as the top of an event response and moves it through an Android Parcel by
 * delegating to the metadata, which delegates in turn to EventOutcome. The parcel therefore holds
 * only the outcome's fields.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class EventResponseWrapper (
        var metadata: EventMetaData

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EventResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): EventResponseWrapper {
            return EventResponseWrapper(parcel)
        }

        override fun newArray(size: Int): Array<EventResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
            EventMetaData.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Passes 0 as flags for the nested write, whatever the caller supplied.
        metadata.writeToParcel(parcel,0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
