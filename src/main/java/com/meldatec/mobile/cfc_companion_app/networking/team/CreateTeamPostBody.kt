/*
 * Carries the team name for a create-team request and parcels it as a single string.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * POST body for creating a new team
 *
 * @param teamName              name of the team
 */
@Keep
data class CreateTeamPostBody(
    var teamName: String
) : Parcelable {

    /**
     * readString can return null, and the !! then throws NullPointerException. writeToParcel
     * always writes the non-null teamName, so a parcel written by this class reads back without
     * error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(teamName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateTeamPostBody> {
            override fun createFromParcel(parcel: Parcel): CreateTeamPostBody {
                return CreateTeamPostBody(parcel)
            }

            override fun newArray(size: Int): Array<CreateTeamPostBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
