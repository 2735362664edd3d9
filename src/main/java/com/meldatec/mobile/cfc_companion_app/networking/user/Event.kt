/*
 * Models one recorded event with its timestamp, value, calories, UTC offset, campaign, points,
 * descriptor, detail list and optional description. Moshi can decode it from JSON, and it can be
 * passed as an Android Parcel. writeToParcel sets the byte order and the Parcel constructor reads
 * it back field for field, so a change to one must be mirrored in the other.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

import java.util.ArrayList

@Keep
data class Event(
        var sid: Int,
        var timestamp: String,
        var value: Double,
        @field:Json(name = "eventDescriptor") val eventDescriptor: EventDescriptor2,
        var calories: Double,
        var utcOffset: Int,
        var campaignId: Int,
        var points: Int?,
        @field:Json(name = "belnovelEventDetails") val belnovelEventDetails: List<BelnovelEventDescriptor>,
        var customDescription: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readDouble(),
            EventDescriptor2.CREATOR.createFromParcel(parcel),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            ArrayList<BelnovelEventDescriptor>().apply { for (i in parcel.readInt() downTo 1) add(BelnovelEventDescriptor.CREATOR.createFromParcel(parcel)) },
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(timestamp)
        parcel.writeDouble(value)
        eventDescriptor.writeToParcel(parcel, 0)
        parcel.writeDouble(calories)
        parcel.writeInt(utcOffset)
        parcel.writeInt(campaignId)
        // A 1 flag followed by the value, or a lone 0, lets the reader tell a null points value
        // apart from 0.
        if (points != null) {
            parcel.writeInt(1)
            parcel.writeInt(points!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(belnovelEventDetails.size)
        belnovelEventDetails.forEach { it.writeToParcel(parcel, 0) }
        // writeString accepts null, which matches the nullable readString used for
        // customDescription.
        parcel.writeString(customDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            return Event(parcel)
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }

}
