/*
 * Wraps one EventMetaData value and makes it parcelable by delegating entirely to EventMetaData's
 * own parcel format. The wrapper adds no bytes of its own, so its parcel layout changes whenever
 * EventMetaData's does.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UpdatePropertiesResponseWrapper (var metadata: EventMetaData) : Parcelable{
    /**
     * Reads the metadata through EventMetaData's CREATOR, mirroring writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        EventMetaData.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        metadata.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdatePropertiesResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): UpdatePropertiesResponseWrapper {
            return UpdatePropertiesResponseWrapper(parcel)
        }

        override fun newArray(size: Int): Array<UpdatePropertiesResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }

}
