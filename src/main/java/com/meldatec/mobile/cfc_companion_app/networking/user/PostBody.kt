/*
 * Holds a timestamp, a string-to-string event descriptor, an optional integer value and an
 * optional custom description, and serializes them to a Parcel. The map is written as its entry
 * count followed by alternating keys and values, and createFromParcel rebuilds it in that same
 * order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.LinkedHashMap

@Keep
data class PostBody(
    var timestamp: String,
    var eventDescriptor: Map<String, String>,
    var value: Int?,
    var customDescription: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timestamp)
        parcel.writeInt(eventDescriptor.size)
        for ((key,value) in eventDescriptor) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        // Presence flag precedes the optional value
        val value = this.value
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeInt(value)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(customDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostBody> {
        override fun createFromParcel(parcel: Parcel): PostBody {
            val timestamp = parcel.readString()!!
            var size = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written; an empty map writes 0,
            // so the loop reads no pairs.
            val eventDescriptor = LinkedHashMap<String, String>(size)
            while (size != 0) {
                eventDescriptor[parcel.readString()!!] = parcel.readString()!!
                size--
            }
            // This mirrors the presence flag: 0 yields null without reading another int.
            val value = if (parcel.readInt() != 0) parcel.readInt() else null
            val customDescription = parcel.readString()
            return PostBody(timestamp, eventDescriptor, value, customDescription)
        }

        override fun newArray(size: Int): Array<PostBody?> {
            return arrayOfNulls(size)
        }
    }
}
