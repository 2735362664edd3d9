/*
 * Holds an event type's settings with the point type and unit as plain strings and an optional
 * event id, and converts them to and from an Android Parcel. The constructor reads values in the
 * same order writeToParcel writes them, with an int flag ahead of the optional id.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class EventDescriptor2 (
        var eventSid: Int?,
        var name: String,
        var pointType: String,
        var archetype: String,
        var points: Int,
        var unit : String?,
        var caloriesPerValue: Double,
        var userAccessible: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EventDescriptor2> {
        override fun createFromParcel(parcel: Parcel): EventDescriptor2 {
            return EventDescriptor2(parcel)
        }

        override fun newArray(size: Int): Array<EventDescriptor2?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The first int is the presence flag. A null eventSid writes only 0, so no id is read; for
     * example, flag 1 then 42 gives eventSid 42. The unit field is read without !! because
     * writeString stores null and readString returns it as null.
     */
    constructor(parcel: Parcel) : this(
            if(parcel.readInt()!=0)  parcel.readInt() else null ,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString(),
            parcel.readDouble(),
            ( parcel.readInt() != 0)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, followed by the value when eventSid is set
        if(eventSid!=null)  { parcel.writeInt(1); parcel.writeInt(eventSid!!) }else{ parcel.writeInt(0) }
        parcel.writeString(name)
        parcel.writeString(pointType)
        parcel.writeString(archetype)
        parcel.writeInt(points)
        // The unit field may be null here, and the constructor reads it back as null.
        parcel.writeString(unit)
        parcel.writeDouble(caloriesPerValue)
        // A true value is stored as 1, and the reader maps any nonzero int back to true.
        parcel.writeInt(if(userAccessible) 1 else 0 )

    }

    override fun describeContents(): Int {
        return 0
    }
}
