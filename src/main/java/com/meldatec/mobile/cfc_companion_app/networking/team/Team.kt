/*
 * Holds a team's settings and stats as nullable fields, filled from JSON through Moshi (the
 * captain comes from the "captain" key), and lets a Team pass between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * be changed together.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class Team(
    var sid: Int?,

    var teamName: String?,

    @field:Json(name = "captain")
    val captain: TeamCaptain?,

    var teamSize: Int?,

    var teamIsSearchable: Boolean?,

    var allowMemberInvites: Boolean?,

    var averagePoints: Double?,

    var calories: Double?,

    var campaignName: String?,

    var minTeamSize: Int?,

    var enableCharityLeaderboard: Boolean?,

    var wearableActivityType: String?,

    var donationMulitplier: Double?,

    var enableIncentive: Boolean?,

    var enableWeightLogging: Boolean?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel wrote them. For each field that is not a
     * string, a leading int says whether a value follows; on 0 the value read is skipped and the
     * field becomes null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) TeamCaptain.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence flag comes first. An sid of 5 writes 1 then 5, while a null sid writes only
        // 0, so the reader takes null and reads nothing more for this field.
        sid?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        // Strings are written without a flag because writeString and readString carry null
        // themselves.
        parcel.writeString(teamName)

        // The captain's own fields follow its flag, written by TeamCaptain and read back with
        // TeamCaptain.createFromParcel.
        captain?.let {
            parcel.writeInt(1)
            captain.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        teamSize?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        // Booleans are stored as ints after the flag: true writes 1 then 1, false writes 1 then 0,
        // and null writes a single 0.
        teamIsSearchable?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        allowMemberInvites?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        averagePoints?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        calories?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(campaignName)

        minTeamSize?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        enableCharityLeaderboard?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        parcel.writeString(wearableActivityType)

        donationMulitplier?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)

        enableIncentive?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        enableWeightLogging?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR and uses it to rebuild Team objects and
     * arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel): Team {
            return Team(parcel)
        }

        override fun newArray(size: Int): Array<Team?> {
            return arrayOfNulls(size)
        }
    }
}
