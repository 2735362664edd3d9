/*
 * Wraps the list Moshi reads from the JSON key "campaignGoalProgress" and moves it through a
 * Parcel as a flag, a size and each MMEGoal in turn.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class MMEGoalWrapper(
    @field:Json(name = "campaignGoalProgress")
    val campaignGoalProgress: List<MMEGoal>?) : Parcelable {

    // A presence flag precedes the list size and its items.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // The size read sets the loop count, so it must be the value writeToParcel wrote just
            // after flag 1.
            val size = parcel.readInt()
            val list = ArrayList<MMEGoal>(size)
            repeat(size) {
                list.add(MMEGoal.CREATOR.createFromParcel(parcel))
            }
            list
        } else {
            null
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null writes only 0; an empty list writes 1 then 0 and comes back as an empty list, so
        // null and empty stay distinct.
        if (campaignGoalProgress != null) {
            parcel.writeInt(1)
            parcel.writeInt(campaignGoalProgress.size)
            for (goals in campaignGoalProgress) {
                goals.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MMEGoalWrapper> {
        override fun createFromParcel(parcel: Parcel): MMEGoalWrapper {
            return MMEGoalWrapper(parcel)
        }

        override fun newArray(size: Int): Array<MMEGoalWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
