/*
 * Holds an activity type name and carries it in a parcel as a single string.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ActivityType(
    var name: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ActivityType> {
        override fun createFromParcel(parcel: Parcel): ActivityType {
            // The !! throws if the parcel holds a null string at this position. writeToParcel only
            // writes the non-null name.
            return ActivityType(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ActivityType?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
