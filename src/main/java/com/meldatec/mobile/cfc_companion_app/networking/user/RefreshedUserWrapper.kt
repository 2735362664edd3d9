/*
 * Pairs a profile and a metadata object, which Moshi maps from the JSON keys profile and metadata.
 * It parcels them by writing each one's fields back to back, with no separator or presence flag
 * between them.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class RefreshedUserWrapper(
    @field:Json(name = "profile") val profile: RefreshedUser,
    @field:Json(name = "metadata") val metadata: MetaData
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        profile.writeToParcel(parcel, 0)
        metadata.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RefreshedUserWrapper> {
        override fun createFromParcel(parcel: Parcel): RefreshedUserWrapper {
            // Reads profile first to match the write order; since both parts are non-null, no
            // presence flag is needed.
            return RefreshedUserWrapper(
                RefreshedUser.CREATOR.createFromParcel(parcel),
                MetaData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RefreshedUserWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
