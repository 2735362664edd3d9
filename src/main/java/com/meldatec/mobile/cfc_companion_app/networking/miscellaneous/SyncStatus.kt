/*
 * Holds a three-state sync flag (true, false or null) and stores it in a Parcel as ints. The first
 * int marks presence, and the second, present only when the first is 1, carries the value.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

// ============================================================================
// Sync Status models
// ============================================================================
@Keep
data class SyncStatus(
    var syncStatus: Boolean?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, followed by the value when present
        val syncStatus = this.syncStatus
        if (syncStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (syncStatus) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SyncStatus> {
        override fun createFromParcel(parcel: Parcel): SyncStatus {
            return SyncStatus(parcel)
        }

        override fun newArray(size: Int): Array<SyncStatus?> {
            return arrayOfNulls(size)
        }
    }
}
