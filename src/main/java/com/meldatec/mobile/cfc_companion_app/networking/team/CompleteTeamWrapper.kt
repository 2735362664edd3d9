/*
 * Wraps a team under the JSON key "team" for Moshi, and parcels it by handing the whole job to
 * CompleteTeam.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

/**
 * Class that wraps the entire team object for json
 */
@Keep
data class CompleteTeamWrapper(
    @field:Json(name = "team") val team: CompleteTeam
): Parcelable {

    /**
     * The team is read straight from the parcel with no presence flag because team is non-null.
     * This matches writeToParcel, which writes the team's fields without a prefix.
     */
    constructor(parcel: Parcel) : this(
        CompleteTeam.CREATOR.createFromParcel(parcel)) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        team.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompleteTeamWrapper> {
            override fun createFromParcel(parcel: Parcel): CompleteTeamWrapper {
                return CompleteTeamWrapper(parcel)
            }

            override fun newArray(size: Int): Array<CompleteTeamWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
