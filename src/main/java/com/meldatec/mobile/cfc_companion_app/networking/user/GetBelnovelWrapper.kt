package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class GetBelnovelWrapper(@field:Json(name = "belnovelDevice") val belnovelDevice: GetBelnovelObject) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence flag or class name is written, so the reader calls GetBelnovelObject's
        // creator directly.
        belnovelDevice.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetBelnovelWrapper> {
        override fun createFromParcel(parcel: Parcel): GetBelnovelWrapper {
            // This read consumes exactly the fields GetBelnovelObject wrote.
            return GetBelnovelWrapper(GetBelnovelObject.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GetBelnovelWrapper?> {
            return arrayOfNulls(size)
        }
    }

}
