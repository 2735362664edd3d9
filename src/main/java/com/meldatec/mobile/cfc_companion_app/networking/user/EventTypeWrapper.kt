/*
 * Holds the list found under the JSON key "eventTypes" and parcels it as a count followed by each
 * EventType's fields back to back. The reader counts down from that size and calls EventType's
 * creator once per element, so the list keeps its order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class EventTypeWrapper(@field:Json(name = "eventTypes") val eventTypes: List<EventType>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(eventTypes.size)
        for (et in eventTypes) et.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventTypeWrapper> {
        override fun createFromParcel(parcel: Parcel): EventTypeWrapper {
            // With a size of 3, the loop calls createFromParcel three times, and each call
            // consumes one EventType's fields.
            val size = parcel.readInt()
            val et: MutableList<EventType> = ArrayList(size)
            var i = size
            while (i != 0) {
                et.add(EventType.createFromParcel(parcel))
                i--
            }
            return EventTypeWrapper(et)
        }

        override fun newArray(size: Int): Array<EventTypeWrapper?> {
            return arrayOfNulls(size)
        }
    }

}
