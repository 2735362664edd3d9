/*
 * Wraps an optional list of weight events taken from the JSON events key. It flattens the list
 * into a Parcel as a presence flag, then a count, then each event in order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

import java.util.ArrayList

/**
 * Holds list of weight events
 */
@Keep
data class WeightEventWrapper(
    @field:Json(name = "events")
    val events: List<WeightEvent>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it != 0) {
                var size = parcel.readInt()
                val list = ArrayList<WeightEvent>(size)
                // Counts down from the stored size: for size 2, two events are read and the loop
                // stops at 0. A size of 0 gives an empty list, not null.
                while (size != 0) {
                    list.add(WeightEvent.CREATOR.createFromParcel(parcel))
                    size--
                }
                return@let list
            } else {
                return@let null
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = events
        parcel.writeInt(if (list != null) 1 else 0)
        if (list != null) {
            parcel.writeInt(list.size)
            for (event in list) {
                event.writeToParcel(parcel, 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeightEventWrapper> {
        override fun createFromParcel(parcel: Parcel): WeightEventWrapper {
            return WeightEventWrapper(parcel)
        }

        override fun newArray(size: Int): Array<WeightEventWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
