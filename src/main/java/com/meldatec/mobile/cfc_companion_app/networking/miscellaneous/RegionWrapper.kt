/*
 * Wraps an optional list of Region that Moshi fills from the JSON key "properties", the same key
 * PropertyQuestionWrapper uses. It is parcelled as a presence flag, a count, and then each Region
 * written inline.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class RegionWrapper(
    @Json(name = "properties")
    val regions: List<Region>?
) : Parcelable {
    // Reads a presence flag, then the element count and each element
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // Each Region takes a variable number of slots, depending on its null fields, so the
            // elements must be read one after another in order.
            val size = parcel.readInt()
            val list = ArrayList<Region>(size)
            repeat(size) {
                list.add(Region.CREATOR.createFromParcel(parcel))
            }
            list
        } else {
            null
        }
    ) {
    }

    /**
     * An empty list writes 1 then 0 and reads back as an empty list, not as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val regions = this.regions
        if (regions != null) {
            parcel.writeInt(1)
            parcel.writeInt(regions.size)
            for (region in regions) {
                region.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegionWrapper> {
        override fun createFromParcel(parcel: Parcel): RegionWrapper {
            return RegionWrapper(parcel)
        }

        override fun newArray(size: Int): Array<RegionWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
