/*
 * Wraps the list of campaign goals, which Moshi reads from the JSON key campaignGoals, and makes
 * it Parcelable. A null list is written as a single 0. Otherwise a 1 and the list size are
 * written, then each goal in order in CampaignGoals' own format.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class CampaignGoalsWrapper (
    @field:Json(name = "campaignGoals")
    val campaignGoals : List<CampaignGoals>?
    ) : Parcelable {

    constructor (parcel: Parcel) : this (
        if (parcel.readInt() != 0) {
            // The size decides how many goals are read back, so 1,2,goal,goal gives a two-item
            // list. An empty list is written as 1,0 and comes back empty, not null.
            val sizeForList = parcel.readInt()
            mutableListOf<CampaignGoals>().apply {
                repeat(sizeForList) {
                    add(CampaignGoals.createFromParcel(parcel))
                }
            }
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (campaignGoals != null) {
            parcel.writeInt(1)
            parcel.writeInt(campaignGoals.size)
            campaignGoals.forEach { goals ->
                goals.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CampaignGoalsWrapper> {
        override fun createFromParcel(parcel: Parcel) = CampaignGoalsWrapper(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CampaignGoalsWrapper>(size)
    }
}
