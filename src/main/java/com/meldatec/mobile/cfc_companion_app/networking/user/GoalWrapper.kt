/*
 * Wraps the goals list that Moshi reads from the JSON key "goals" and lets it travel through a
 * Parcel, keeping a null list distinct from an empty one.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class GoalWrapper(
        @field:Json(name = "goals")
        val goals: List<Goal>?) : Parcelable {

    // A presence flag precedes the list size and its items.
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                // Items follow the size, each read by Goal.CREATOR in the order written.
                val size = parcel.readInt()
                val list = ArrayList<Goal>(size)
                repeat(size) {
                    list.add(Goal.CREATOR.createFromParcel(parcel))
                }
                list
            } else {
                null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Layout is flag 1, size, items; or flag 0 alone for null. An empty list writes 1, 0 and
        // reads back empty, not null.
        if (goals != null) {
            parcel.writeInt(1)
            parcel.writeInt(goals.size)
            for (goal in goals) {
                goal.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoalWrapper> {
        override fun createFromParcel(parcel: Parcel): GoalWrapper {
            return GoalWrapper(parcel)
        }

        override fun newArray(size: Int): Array<GoalWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
