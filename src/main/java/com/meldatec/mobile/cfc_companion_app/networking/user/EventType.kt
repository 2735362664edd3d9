/*
 * Models one event type read from JSON, with Moshi taking the unit field from key "unit", and
 * copies it field by field into an Android Parcel. writeToParcel and CREATOR.createFromParcel must
 * stay in lockstep: values go in a fixed order with no tags, so adding or moving a field on one
 * side shifts every later read.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class EventType(var sid: Int,
                     var archetype: String,
                     var name: String,
                     var points: Int,
                     @field:Json(name = "unit") val unit: Units,
                     var caloriesPerValue: Double?,
                     var pointType: String,
                     var formattedName: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(archetype)
        parcel.writeString(name)
        parcel.writeInt(points)
        // unit writes its own fields inline, and createFromParcel reads them back through
        // Units.CREATOR at this same position.
        unit.writeToParcel(parcel, 0)
        // A 1/0 int flag comes first so the reader knows whether a double follows: null writes
        // only 0, while 2.5 writes 1 then 2.5.
        if (caloriesPerValue != null) {
            parcel.writeInt(1)
            parcel.writeDouble(caloriesPerValue!!)
        } else parcel.writeInt(0)
        parcel.writeString(pointType)
        parcel.writeString(formattedName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventType> {
        override fun createFromParcel(parcel: Parcel): EventType {
            // The arguments are read in write order, and the flag is read before readDouble.
            return EventType(parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    Units.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readString()!!,
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<EventType?> {
            return arrayOfNulls(size)
        }
    }

}
