/*
 * Wraps the EventMetaData returned after a team update and parcels it by handing the work entirely
 * to that object's own write and create methods.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.meldatec.mobile.cfc_companion_app.networking.user.EventMetaData

@Keep
data class UpdateTeamResponseWrapper(
    var metadata: EventMetaData
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // metadata is non-null, so no presence marker is written, and createFromParcel reads the
        // record back without checking one.
        metadata.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<UpdateTeamResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): UpdateTeamResponseWrapper {
            return UpdateTeamResponseWrapper(
                EventMetaData.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UpdateTeamResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
