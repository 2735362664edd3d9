package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Holds a nullable Int that keeps its value through parceling, null included.
 */
@Keep
data class BelnovelInitialEventDescriptor (
    var initialEventDescriptor: Int?): Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag, followed by the value only when it is set
        val value = initialEventDescriptor
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeInt(value)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<BelnovelInitialEventDescriptor> {
        override fun createFromParcel(parcel: Parcel): BelnovelInitialEventDescriptor {
            // The second readInt runs only for a nonzero flag, so null reads back from [0] and 5
            // from [1, 5]. BelnovelEventDescriptor also calls this reader inline.
            return BelnovelInitialEventDescriptor (if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<BelnovelInitialEventDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
