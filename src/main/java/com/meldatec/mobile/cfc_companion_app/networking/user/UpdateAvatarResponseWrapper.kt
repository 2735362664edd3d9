/*
 * Parcelable wrapper around one EventMetaData. Writing and reading are both handed to that type,
 * so the parcel holds only the metadata's own layout.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UpdateAvatarResponseWrapper(
        var metadata: EventMetaData
) : Parcelable {
    /**
     * Reads through EventMetaData.CREATOR directly, because writeToParcel puts no class name or
     * null marker before the metadata.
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

    companion object CREATOR : Parcelable.Creator<UpdateAvatarResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): UpdateAvatarResponseWrapper {
            return UpdateAvatarResponseWrapper(parcel)
        }

        override fun newArray(size: Int): Array<UpdateAvatarResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
