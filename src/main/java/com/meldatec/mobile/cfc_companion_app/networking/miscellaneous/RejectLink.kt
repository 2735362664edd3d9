/*
 * Holds an optional reject link of type NotifHREF, read from the JSON key "reject". It is
 * parcelled as a presence flag followed by the NotifHREF's own parcel data, so reading it back
 * depends on NotifHREF reading exactly what its writeToParcel writes.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

// ============================================================================
// Notification rejection models
// ============================================================================
@Keep
data class RejectLink(
    @Json(name = "reject")
    val reject: NotifHREF?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcelableCreator<NotifHREF>().createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val reject = this.reject
        if (reject != null) {
            parcel.writeInt(1)
            // The flags argument is passed on as 0, as the other nested writes in these models do.
            reject.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RejectLink> {
        override fun createFromParcel(parcel: Parcel): RejectLink {
            return RejectLink(parcel)
        }

        override fun newArray(size: Int): Array<RejectLink?> {
            return arrayOfNulls(size)
        }
    }
}
