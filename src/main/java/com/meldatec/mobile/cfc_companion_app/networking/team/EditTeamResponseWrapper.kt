/*
 * Holds the event metadata returned after a team edit. It parcels that metadata by delegating to
 * EventMetaData's own writeToParcel and CREATOR.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.meldatec.mobile.cfc_companion_app.networking.user.EventMetaData

/**
 * This class wraps the response for editing a team
 */
@Keep
data class EditTeamResponseWrapper(var metadata: EventMetaData) : Parcelable {

    /**
     * No presence flag precedes the metadata because it is non-null. This read must mirror
     * writeToParcel, which passes 0 as the flags to the metadata.
     */
    constructor(parcel: Parcel): this(
        EventMetaData.CREATOR.createFromParcel(parcel)) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        metadata.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EditTeamResponseWrapper> {
            override fun createFromParcel(parcel: Parcel): EditTeamResponseWrapper {
                return EditTeamResponseWrapper(parcel)
            }

            override fun newArray(size: Int): Array<EditTeamResponseWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
