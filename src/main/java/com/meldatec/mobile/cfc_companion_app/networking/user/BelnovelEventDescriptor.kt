/*
 * Holds an event type and an optional nested initial descriptor, whose JSON key Moshi takes from
 * the field annotation, and writes both to a Parcel that createFromParcel reads back in the same
 * order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class BelnovelEventDescriptor (
    var type: String?,
    @field:Json(name = "initialEventDescriptor") val initialEventDescriptor: BelnovelInitialEventDescriptor?): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // A flag int comes before the nested object so the reader knows whether to parse it:
        // non-null writes 1 and then its fields, and null writes only 0.
        if (initialEventDescriptor != null) {
            parcel.writeInt(1)
            initialEventDescriptor.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BelnovelEventDescriptor> {
        override fun createFromParcel(parcel: Parcel): BelnovelEventDescriptor {
            return BelnovelEventDescriptor (parcel.readString(),
                if (parcel.readInt() != 0){
                    BelnovelInitialEventDescriptor.createFromParcel(parcel)
                } else null)
        }

        override fun newArray(size: Int): Array<BelnovelEventDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
