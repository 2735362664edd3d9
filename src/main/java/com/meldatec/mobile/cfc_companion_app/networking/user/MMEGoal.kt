/*
 * Holds one campaign goal progress record with all-nullable fields and flattens it into a Parcel,
 * where each Int is written as a presence flag followed, only when present, by its value.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MMEGoal(
        var sid: Int?,
        var campaignGoalId: Int?,
        var startDate: String?,
        var progress: Int?) : Parcelable {

    // Each nullable Int is preceded by a presence flag.
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null) {
    }

    /**
     * Order is sid, campaignGoalId, startDate, progress, and the constructor reads in the same
     * order; sid=null, progress=40 writes 0 first and 1, 40 last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sid != null) {
            parcel.writeInt(1)
            parcel.writeInt(sid!!)
        } else {
            // A lone 0 tells the reader to skip the value and yield null.
            parcel.writeInt(0)
        }
        if (campaignGoalId != null) {
            parcel.writeInt(1)
            parcel.writeInt(campaignGoalId!!)
        } else {
            parcel.writeInt(0)
        }
        // Parcel strings carry null themselves, so startDate needs no flag.
        parcel.writeString(startDate)
        if (progress != null) {
            parcel.writeInt(1)
            parcel.writeInt(progress!!)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MMEGoal> {
        override fun createFromParcel(parcel: Parcel): MMEGoal {
            return MMEGoal(parcel)
        }

        override fun newArray(size: Int): Array<MMEGoal?> {
            return arrayOfNulls(size)
        }
    }

}
