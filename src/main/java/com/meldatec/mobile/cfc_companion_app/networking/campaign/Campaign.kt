/*
 * Campaign holds one campaign's dates, team limits, feature switches, donation settings, client
 * and event types, and carries them between Android components as a hand-written Parcelable.
 * writeToParcel writes every field in declaration order, and the Parcel constructor reads them
 * back in exactly that order, so any field added, removed or reordered must change both together.
 * Nullable booleans, numbers and the event-type list each get an int presence flag first. Nullable
 * strings rely on Parcel's own null handling.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.meldatec.mobile.cfc_companion_app.networking.user.EventType
import com.squareup.moshi.Json

@Keep
data class Campaign(
    var sid: Int,
    var updateTime: String?,
    var createTime: String?,
    var openDate: String,
    var startDate: String,
    var endDate: String,
    var activityLogBufferEnd: String,
    var challengeInactive: String,
    var registrationDeadline: String,
    var teamLockDate: String,
    var maxTeamSize: Int,
    var maxDailyMinutes: Int,
    var campaignName: String,
    var minTeamSize: Int,
    var enableCharityLeaderboard: Boolean?,
    var useBelnovelService: Boolean?,
    var wearableActivityType:String?,
    var enableWeightLogging: Boolean?,
    @field:Json(name = "client")
    val client: Client,
    var donationMultiplier: Double?,
    var donationMax: Int?,
    var domainName: String?,
    var enableIncentive: Boolean?,
    var eventTypes: List<EventType>?,
    var currentDonation: Double = 0.0,
    var communityMinutes: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Campaign> = object : Parcelable.Creator<Campaign> {
            override fun createFromParcel(source: Parcel): Campaign = Campaign(source)
            override fun newArray(size: Int): Array<Campaign?> = arrayOfNulls(size)
        }
    }

    // Nullable values are preceded by a presence flag (0 = null)
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readInt(),
        source.readString()!!,
        source.readInt(),
        source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
        source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
        source.readString(),
        source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
        parcelableCreator<Client>().createFromParcel(source) as Client,
        source.readInt().takeIf { it != 0 }?.let { source.readDouble() },
        source.readInt().takeIf { it != 0 }?.let { source.readInt() },
        source.readString(),
        source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },
        source.readInt().takeIf { it != 0 }?.let { val size = source.readInt(); ArrayList<EventType>(size).apply { repeat(size) { add(EventType.CREATOR.createFromParcel(source)) } } },
        source.readDouble(),
        source.readInt().takeIf { it != 0 }?.let { source.readInt() }
    )

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The non-null strings are read back with !!, so if the write and read order drift apart, a
     * misaligned read can throw instead of just giving wrong values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(sid)
        writeString(updateTime)
        writeString(createTime)
        writeString(openDate)
        writeString(startDate)
        writeString(endDate)
        writeString(activityLogBufferEnd)
        writeString(challengeInactive)
        writeString(registrationDeadline)
        writeString(teamLockDate)
        writeInt(maxTeamSize)
        writeInt(maxDailyMinutes)
        writeString(campaignName)
        writeInt(minTeamSize)
        // For example, null writes only 0, false writes 1 then 0, and true writes 1 then 1. The
        // reader reads the flag first, and only if it is nonzero does it read the value and
        // compare it with 0.
        if(enableCharityLeaderboard != null) { writeInt(1); writeInt((if (enableCharityLeaderboard == true) 1 else 0)) } else { writeInt(0) }
        if(useBelnovelService != null) { writeInt(1); writeInt((if (useBelnovelService == true) 1 else 0)) } else { writeInt(0) }
        writeString(wearableActivityType)
        if(enableWeightLogging != null) {writeInt(1); writeInt((if (enableWeightLogging == true) 1 else 0)) } else { writeInt(0) }
        // Client is non-null, so it is written with no flag, and the reader takes the same bytes
        // through the Client creator.
        client.writeToParcel(this, 0)
        if(donationMultiplier != null) {writeInt(1); writeDouble(donationMultiplier!!) } else { writeInt(0) }
        if(donationMax != null) {writeInt(1); writeInt(donationMax!!) } else { writeInt(0) }
        writeString(domainName)
        if(enableIncentive != null) {writeInt(1); writeInt((if (enableIncentive == true) 1 else 0)) } else { writeInt(0) }
        // The list is written as a flag, then a count, then each element. The reader uses the
        // count to read that many EventType entries, so an empty list writes 1, 0 and comes back
        // empty rather than null.
        if(eventTypes != null) {writeInt(1); writeInt(eventTypes!!.size); for(et in eventTypes!!) { et.writeToParcel(this, 0) } } else { writeInt(0) }
        // currentDonation is non-null with a default of 0.0, so it is written bare, with no
        // presence flag.
        writeDouble(currentDonation)
        if(communityMinutes != null) { writeInt(1); writeInt(communityMinutes!!) } else { writeInt(0) }
    }
}
