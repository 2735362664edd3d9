/*
 * Bundles a goal type, an activity descriptor, a campaign id and an amount, and makes them
 * Parcelable by passing the two nested objects to their own parcel code. Fields are written and
 * read in one fixed order with no null flags, so every field must be non-null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CreateGoal(
        var goalType: GoalTypeObject,
        var activityType: EventDescriptor,
        var campaignId: Int,
        var amount: Int
) : Parcelable {
    /**
     * This order must mirror writeToParcel, since each nested CREATOR reads only the bytes its own
     * writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
            GoalTypeObject.CREATOR.createFromParcel(parcel),
            EventDescriptor.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {goalType.writeToParcel(it,0)}
        activityType.writeToParcel(parcel, 0)
        parcel.writeInt(campaignId)
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateGoal> {
        override fun createFromParcel(parcel: Parcel): CreateGoal {
            return CreateGoal(parcel)
        }

        override fun newArray(size: Int): Array<CreateGoal?> {
            return arrayOfNulls(size)
        }
    }
}
