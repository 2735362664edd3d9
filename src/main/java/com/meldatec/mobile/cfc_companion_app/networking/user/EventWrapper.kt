/*
 * Holds the list found under the JSON key "events" and parcels it as a count followed by each
 * Event's fields, with no separators. On reading, the count sets how many times Event's creator
 * runs, and the list keeps its order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class EventWrapper(@field:Json(name = "events") val events: List<Event>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The reader must get the size first, because nothing else marks where the list ends.
        parcel.writeInt(events.size)
        for (e in events) e.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventWrapper> {
        override fun createFromParcel(parcel: Parcel): EventWrapper {
            val size = parcel.readInt()
            val e: MutableList<Event> = ArrayList(size)
            var i = size
            while (i != 0) {
                e.add(Event.CREATOR.createFromParcel(parcel))
                i--
            }
            return EventWrapper(e)
        }

        override fun newArray(size: Int): Array<EventWrapper?> {
            return arrayOfNulls(size)
        }
    }

}
