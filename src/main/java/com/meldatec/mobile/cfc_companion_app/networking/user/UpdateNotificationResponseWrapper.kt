/*
 * Parcelable shell around one EventMetaData, laid out like the avatar response wrapper. Both
 * writing and reading are handed entirely to EventMetaData.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UpdateNotificationResponseWrapper(
        var metadata: EventMetaData
) : Parcelable {
    /**
     * The empty body does nothing. All the reading happens in the delegated this(...) call.
     */
    constructor(parcel: Parcel) : this(
            EventMetaData.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * The nested metadata is written with flags 0, whatever flags are passed in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        metadata.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateNotificationResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): UpdateNotificationResponseWrapper {
            return UpdateNotificationResponseWrapper(parcel)
        }

        override fun newArray(size: Int): Array<UpdateNotificationResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
