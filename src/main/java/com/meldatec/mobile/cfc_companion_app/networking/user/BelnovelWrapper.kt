/*
 * Parcels the device list as a count followed by each device's fields, and rebuilds it by reading
 * that many devices back in order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BelnovelWrapper (
    var deviceList: MutableList<BelnovelDevice> ): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many devices follow; an empty list writes
        // only 0.
        parcel.writeInt(deviceList.size)
        deviceList.map {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BelnovelWrapper> {
        override fun createFromParcel(parcel: Parcel): BelnovelWrapper {
            var size = parcel.readInt()
            val list: MutableList<BelnovelDevice> = ArrayList(size)
            // Counts down, reading one device per pass: three devices are read at size 3, 2 and 1,
            // and the loop stops at 0.
            while (size != 0){
                list.add(BelnovelDevice.createFromParcel(parcel))
                size --
            }
            return BelnovelWrapper(list)
        }

        override fun newArray(size: Int): Array<BelnovelWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
