/*
 * Holds one event type's settings, such as points, point type, unit and calories per value, and
 * moves them through an Android Parcel. The constructor reads values in exactly the order
 * writeToParcel writes them.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class EventDescriptor (
        var sid: Int,
        var name: String,
        var archetype: String,
        var points: Int,
        var pointType: PointTypes,
        var unit: Unit,
        var caloriesPerValue: Double,
        var userAccessible: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EventDescriptor> {
        override fun createFromParcel(parcel: Parcel): EventDescriptor {
            return EventDescriptor(parcel)
        }

        override fun newArray(size: Int): Array<EventDescriptor?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Any change to the order on one side must be mirrored in writeToParcel, or every later field
     * reads the wrong bytes. The strings use !! because only non-null values are written, and
     * pointType is rebuilt from its name with valueOf.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() ,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            PointTypes.valueOf(parcel.readString()!!),
            Unit.createFromParcel(parcel),
            parcel.readDouble(),
           ( parcel.readInt() != 0)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(name)
        parcel.writeString(archetype)
        parcel.writeInt(points)
        parcel.writeString(pointType.name)
        // Unit writes its fields inline, not as a nested Parcelable, so Unit.createFromParcel must
        // consume exactly what this writes.
        unit.writeToParcel(parcel, 0)
        parcel.writeDouble(caloriesPerValue)
        // A true value is stored as 1 and a false value as 0, and the reader treats any nonzero
        // int as true.
        parcel.writeInt(if(userAccessible) 1 else 0 )

    }

    override fun describeContents(): Int {
        return 0
    }
}
