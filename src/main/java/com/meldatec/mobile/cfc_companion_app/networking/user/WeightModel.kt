/*
 * Holds a total weight loss as an int and passes it through a Parcel as that single int.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WeightModel(
        var totalWeightLoss: Int
) : Parcelable {
    /**
     * Must read fields in the order writeToParcel writes them, so a change to either side must be
     * mirrored in the other.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalWeightLoss)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeightModel> {
        override fun createFromParcel(parcel: Parcel): WeightModel {
            return WeightModel(parcel)
        }

        override fun newArray(size: Int): Array<WeightModel?> {
            return arrayOfNulls(size)
        }
    }
}
