/*
 * Holds an optional RedirectURI that Moshi fills from the JSON key redirect_uri. It parcels the
 * value by nesting the inner object's fields after a presence flag.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class RedirectWrapper(@field:Json(name = "redirect_uri") val redirect_uri: RedirectURI?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing 0 for null and skipping the inner fields keeps the reader from calling
        // RedirectURI.CREATOR on data that was never written.
        if(redirect_uri != null) {
            parcel.writeInt(1)
            redirect_uri.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RedirectWrapper> {
        override fun createFromParcel(parcel: Parcel): RedirectWrapper {
            return RedirectWrapper(
                if (parcel.readInt() != 0) RedirectURI.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<RedirectWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
