/*
 * Holds a week number, a goal state, a progress value and start and end dates, and flattens them
 * into an Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order. Each nullable Int or enum is written after a 1/0 presence flag. The dates go through
 * writeSerializable, which carries null on its own.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.time.LocalDate

@Keep
data class CompleteMME(
        var weekNumber: Int?,
        var state: GoalState?,
        var startDate: LocalDate?,
        var progrees: Int?,
        var endDate: LocalDate?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else GoalState.valueOf(parcel.readString()!!),
            parcel.readSerializable() as LocalDate?,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readSerializable() as LocalDate?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (weekNumber != null) {
            parcel.writeInt(1)
            parcel.writeInt(weekNumber!!)
        } else {
            parcel.writeInt(0)
        }
        if (state != null) {
            parcel.writeInt(1)
            parcel.writeString(state!!.name)
        } else {
            parcel.writeInt(0)
        }
        // No presence flag is needed here: a null date round-trips through writeSerializable and
        // readSerializable.
        parcel.writeSerializable(startDate)
        if (progrees != null) {
            parcel.writeInt(1)
            parcel.writeInt(progrees!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(endDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompleteMME> {
        override fun createFromParcel(parcel: Parcel): CompleteMME {
            return CompleteMME(parcel)
        }

        override fun newArray(size: Int): Array<CompleteMME?> {
            return arrayOfNulls(size)
        }
    }

}
