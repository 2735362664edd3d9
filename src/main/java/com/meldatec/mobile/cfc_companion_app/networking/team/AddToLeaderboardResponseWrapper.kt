/*
 * Wraps one EventMetaData and copies it to and from an Android Parcel. Only the metadata's own
 * bytes are written, with no presence marker, so metadata must never be null. Reading hands the
 * parcel straight to EventMetaData's creator.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.meldatec.mobile.cfc_companion_app.networking.user.EventMetaData

@Keep
data class AddToLeaderboardResponseWrapper (
    var metadata: EventMetaData
):Parcelable
{
    // This constructor depends on EventMetaData's creator reading exactly the bytes that its
    // writeToParcel produced.
    constructor(parcel: Parcel) : this(
        EventMetaData.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        metadata.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<AddToLeaderboardResponseWrapper> {
        override fun createFromParcel(parcel: Parcel): AddToLeaderboardResponseWrapper {
            return AddToLeaderboardResponseWrapper(parcel)
        }

        override fun newArray(size: Int): Array<AddToLeaderboardResponseWrapper?> {
            return arrayOfNulls(size)
        }
    }

}
