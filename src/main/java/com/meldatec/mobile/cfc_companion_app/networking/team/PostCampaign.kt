/*
 * Holds a campaign record that Moshi maps from JSON and that Android can pass between components
 * as a Parcelable. writeToParcel flattens the fields in one fixed order, and the nested Creator
 * rebuilds an instance by reading them back in that same order. Strings go straight through, while
 * nullable numbers, booleans and the nested client get an int presence flag. The companion CREATOR
 * field lets the framework find the Creator.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class PostCampaign(
    var sid: Int?,
    var updateTime: String?,
    var createTime: String?,
    var openDate: String?,
    var activityLogBufferEnd: String?,
    var challengeInactive: String?,
    var maxTeamSize: Int?,
    @field:Json(name = "client") var client: PostClient?,
    var campaignName: String?,
    var minTeamSize: Int?,
    var enableCharityLeaderboard: Boolean?,
    var useBelnovelService: Boolean?,
    var wearableActivityType: String?,
    var donationMultiplier: Double?,
    var donationMax: Int?,
    var domainName: String?,
    var enableIncentive: Boolean?,
    var enableWeightLogging: Boolean?
) : Parcelable {

    // Nullable values are written as a presence flag (1/0) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, sid = 42 writes 1 then 42, while a null sid writes only 0, so the reader
        // knows whether a second int follows.
        sid?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }

        // writeString accepts null itself, so strings need no presence flag.
        parcel.writeString(updateTime)
        parcel.writeString(createTime)
        parcel.writeString(openDate)
        parcel.writeString(activityLogBufferEnd)
        parcel.writeString(challengeInactive)

        maxTeamSize?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }

        // The client writes its own layout after the flag, and that layout must match what
        // PostClient.CREATOR reads back.
        client?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(campaignName)

        minTeamSize?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }

        // A Boolean becomes ints: true writes 1, 1; false writes 1, 0; null writes just 0.
        enableCharityLeaderboard?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }

        useBelnovelService?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(wearableActivityType)

        // The flag is an int but the value is a double, so the reader must call readDouble after
        // the flag.
        donationMultiplier?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }

        donationMax?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(domainName)

        enableIncentive?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }

        enableWeightLogging?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PostCampaign> {
        /**
         * Kotlin evaluates named arguments in the order written, so these reads run top to bottom
         * and must mirror writeToParcel exactly; reordering either side shifts every later field.
         */
        override fun createFromParcel(`in`: Parcel): PostCampaign {
            return PostCampaign(
                sid = if (`in`.readInt() != 0) `in`.readInt() else null,
                updateTime = `in`.readString(),
                createTime = `in`.readString(),
                openDate = `in`.readString(),
                activityLogBufferEnd = `in`.readString(),
                challengeInactive = `in`.readString(),
                maxTeamSize = if (`in`.readInt() != 0) `in`.readInt() else null,
                client = if (`in`.readInt() != 0) PostClient.CREATOR.createFromParcel(`in`) else null,
                campaignName = `in`.readString(),
                minTeamSize = if (`in`.readInt() != 0) `in`.readInt() else null,
                enableCharityLeaderboard = if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                useBelnovelService = if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                wearableActivityType = `in`.readString(),
                donationMultiplier = if (`in`.readInt() != 0) `in`.readDouble() else null,
                donationMax = if (`in`.readInt() != 0) `in`.readInt() else null,
                domainName = `in`.readString(),
                enableIncentive = if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                enableWeightLogging = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
            )
        }

        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<PostCampaign?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostCampaign> = Creator()
    }
}
