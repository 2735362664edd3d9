/*
 * A weight event record that Moshi reads from JSON and that can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class WeightEvent(
    var sid: Int,
    @field:Json(name = "eventDescriptor")
    val eventDescriptor: WeightEventSidObj?,
    var timestamp: String,
    var utcOffset: Int,
    var value: Double
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt().let { if (it != 0) WeightEventSidObj.CREATOR.createFromParcel(parcel) else null },
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        // The presence flag goes first so the reader knows whether to read a descriptor: 1
        // followed by its sid when set, otherwise just 0.
        parcel.writeInt(if (eventDescriptor != null) 1 else 0)
        eventDescriptor?.writeToParcel(parcel, 0)
        parcel.writeString(timestamp)
        parcel.writeInt(utcOffset)
        parcel.writeDouble(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeightEvent> {
        override fun createFromParcel(parcel: Parcel): WeightEvent {
            return WeightEvent(parcel)
        }

        override fun newArray(size: Int): Array<WeightEvent?> {
            return arrayOfNulls(size)
        }
    }
}
