package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

/**
 * Class that represents the entire team object
 *
 * @param teamName                the name of the team
 * @param captain                 the captain of the team
 * @param teamSize                the size of the team
 * @param teamIsSearchable        whether the team is searchable
 * @param allowMemberInvites      whether member invite is allowed
 * @param averagePoints           the average points of the team
 * @param calories                the calories of the team
 */
@Keep
data class CompleteTeam(var teamName: String?,
               @field:Json(name = "captain") val captain: CompleteCaptain?,
               var teamSize: Int?,
               var teamIsSearchable: Boolean?,
               var allowMemberInvites: Boolean?,
               var averagePoints: Double?,
               var calories: Int?) :
    Parcelable {


    /**
     * Uses the same flag scheme as CompleteCaptain, in this order: teamName, captain, teamSize,
     * teamIsSearchable, allowMemberInvites, averagePoints, calories. Booleans travel as ints. For
     * example, teamIsSearchable = false is written as 1 then 0, while null is written as a single
     * 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) CompleteCaptain.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // teamName has no presence flag because writeString encodes null on its own.
        parcel.writeString(teamName)
        captain?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        teamSize?.let {
            parcel.writeInt(1)
            it.let { parcel.writeInt(it) }
        } ?: run {
            parcel.writeInt(0)
        }
        teamIsSearchable?.let {
            parcel.writeInt(1)
            it.let { parcel.writeInt(if (it) 1 else 0) }
        } ?: run {
            parcel.writeInt(0)
        }
        allowMemberInvites?.let {
            parcel.writeInt(1)
            it.let { parcel.writeInt(if (it) 1 else 0) }
        } ?: run {
            parcel.writeInt(0)
        }
        // Written with writeDouble, so the reader must use readDouble here. Using readInt would
        // misalign every field after it.
        averagePoints?.let {
            parcel.writeInt(1)
            it.let { parcel.writeDouble(it) }
        } ?: run {
            parcel.writeInt(0)
        }
        calories?.let {
            parcel.writeInt(1)
            it.let { parcel.writeInt(it) }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompleteTeam> {
            override fun createFromParcel(parcel: Parcel): CompleteTeam {
                return CompleteTeam(parcel)
            }

            override fun newArray(size: Int): Array<CompleteTeam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
