/*
 * Wraps one optional reject link for JSON mapping through Moshi and copies it into an Android
 * Parcel. A presence int comes first, and the link's own bytes follow only when it is non-null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class acknowledgeLink(
    @Json(name = "reject")
    val reject: NotifHREF?
) : Parcelable {
    /**
     * The marker is read before anything else; when it is nonzero, NotifHREF's creator reads the
     * bytes that follow, and when it is 0 nothing more is read and reject is null.
     */
    constructor (parcel: Parcel) : this(
        parcel.readInt().let {
            if (it != 0) parcelableCreator<NotifHREF>().createFromParcel(parcel)
            else null
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This mirrors the constructor: write 1 and then reject's own fields, or write 0 alone.
        if (reject != null) {
            parcel.writeInt(1)
            reject.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<acknowledgeLink> {
            override fun createFromParcel(parcel: Parcel): acknowledgeLink {
                return acknowledgeLink(parcel)
            }

            override fun newArray(size: Int): Array<acknowledgeLink?> {
                return arrayOfNulls(size)
            }
        }
    }
}
