/*
 * Wraps an EventOutcome so it can travel in an Android Parcel. The outcome's fields are written
 * inline with no header, so reading delegates straight to EventOutcome.createFromParcel.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class EventMetaData (
    var outcome: EventOutcome
): Parcelable {
    companion object CREATOR : Parcelable.Creator<EventMetaData> {
        override fun createFromParcel(parcel: Parcel): EventMetaData {
            return EventMetaData(parcel)
        }

        override fun newArray(size: Int): Array<EventMetaData?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        EventOutcome.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested write passes 0 as its flags, not the caller's value.
        outcome.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

}
