/*
 * Groups the activities logged on one day and makes the group Parcelable. It writes the day, then
 * the list length, then each Activity in turn, and the Parcel constructor reads them back in the
 * same order.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TeamActivites(

    var day: String,

    var activites: MutableList<Activity>
) : Parcelable {
    /**
     * The !! throws if the day read back is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<Activity>().apply {
            // The count written first tells how many Activity records to read; a count of 0 gives
            // an empty list.
            var size: Int = parcel.readInt()
            while (size != 0) {
                add(Activity.CREATOR.createFromParcel(parcel))
                size--
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(day)
        parcel.writeInt(activites.size)
        activites.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamActivites> {
        override fun createFromParcel(parcel: Parcel): TeamActivites {
            return TeamActivites(parcel)
        }

        override fun newArray(size: Int): Array<TeamActivites?> {
            return arrayOfNulls(size)
        }
    }
}
