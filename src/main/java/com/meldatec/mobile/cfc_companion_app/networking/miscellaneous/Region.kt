/*
 * Describes a region entry with an optional sid, name and age, made Parcelable by hand.
 * RegionWrapper nests it, writing each Region through this writeToParcel and reading it back
 * through CREATOR. The layout is a flagged sid, the region string and a flagged age, so a Region
 * takes three to five slots depending on which ints are null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

// ============================================================================
// Region models
// ============================================================================
@Keep
data class Region(
    var sid: Int?,
    var region: String?,
    var age: Int?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        val sid = this.sid
        if (sid != null) {
            parcel.writeInt(1)
            parcel.writeInt(sid)
        } else {
            parcel.writeInt(0)
        }
        // The string sits between the two flagged ints. Moving it here without moving it in the
        // constructor would make age read from the wrong slot.
        parcel.writeString(region)
        val age = this.age
        if (age != null) {
            parcel.writeInt(1)
            parcel.writeInt(age)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Region> {
        override fun createFromParcel(parcel: Parcel): Region {
            return Region(parcel)
        }

        override fun newArray(size: Int): Array<Region?> {
            return arrayOfNulls(size)
        }
    }
}
