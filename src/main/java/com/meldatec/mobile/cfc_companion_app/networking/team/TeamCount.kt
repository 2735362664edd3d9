/*
 * Holds a nullable total element count read from JSON and parcels it as a flag int followed, only
 * when present, by the count.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * TotalElements object to store team count
 * value can be null
 */
@Keep
data class TeamCount(
    var totalElements: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalElements?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamCount> {
        override fun createFromParcel(parcel: Parcel): TeamCount {
            return TeamCount(
                parcel.readInt().let {
                    // A zero flag means nothing follows, so null round-trips as null; a count of 0
                    // itself was written as 1, 0 and reads back as 0.
                    if (it != 0) parcel.readInt()
                    else null
                }
            )
        }

        override fun newArray(size: Int): Array<TeamCount?> {
            return arrayOfNulls(size)
        }
    }
}
