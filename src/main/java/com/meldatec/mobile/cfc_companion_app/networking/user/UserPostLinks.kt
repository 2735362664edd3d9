/*
 * Holds the set of hyperlinks that the API returns with a user post, each one a UserPostHref, and
 * carries them between Android components as a Parcelable. Moshi fills the 33 properties from the
 * JSON keys named in the annotations, and @Keep stops code shrinking from removing or renaming the
 * class. The secondary constructor and writeToParcel form a matched pair: the constructor reads
 * the children back in the order writeToParcel wrote them. Any property added, removed or
 * reordered must change the constructor, writeToParcel and the declaration at the same positions.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Links of the user post received from the API.
 */

@Keep
data class UserPostLinks(

        @Json(name = "self") val self: UserPostHref,
        @Json(name = "events") val events: UserPostHref,
        @Json(name = "achievements") val achievements: UserPostHref,
        @Json(name = "totalActivityValue") val totalActivityValue: UserPostHref,
        @Json(name = "totalminutes") val totalminutes: UserPostHref,
        @Json(name = "myrequests") val myrequests: UserPostHref,
        @Json(name = "notifications") val notifications: UserPostHref,
        @Json(name = "teams") val teams: UserPostHref,
        @Json(name = "campaigns") val campaigns: UserPostHref,
        @Json(name = "joinCampaign") val joinCampaign: UserPostHref,
        @Json(name = "openCampaigns") val openCampaigns: UserPostHref,
        @Json(name = "currentCampaigns") val currentCampaigns: UserPostHref,
        @Json(name = "changeEmail") val changeEmail: UserPostHref,
        @Json(name = "updatepassword") val updatepassword: UserPostHref,
        @Json(name = "updateAvatar") val updateAvatar: UserPostHref,
        @Json(name = "personalLeaderboard") val personalLeaderboard: UserPostHref,
        @Json(name = "personalTeamLeaderboard") val personalTeamLeaderboard: UserPostHref,
        @Json(name = "pendingrequests") val pendingrequests: UserPostHref,
        @Json(name = "totalcalories") val totalcalories: UserPostHref,
        @Json(name = "totalweightloss") val totalweightloss: UserPostHref,
        @Json(name = "activitypercent") val activitypercent: UserPostHref,
        @Json(name = "incentives") val incentives: UserPostHref,
        @Json(name = "goals") val goals: UserPostHref,
        @Json(name = "device") val device: UserPostHref,
        @Json(name = "fcm_devices") val fcm_devices: UserPostHref,

        // Properties related to Belnovel
        @Json(name = "belnovel") val belnovel: UserPostHref,
        @Json(name = "unsyncBelnovel") val unsyncBelnovel: UserPostHref,
        @Json(name = "getBelnovelUnsyncUrl") val getBelnovelUnsyncUrl: UserPostHref,
        @Json(name = "getBelnovelMarketplaceDevices") val getBelnovelMarketplaceDevices: UserPostHref,
        @Json(name = "checkBelnovelSyncStatus") val checkBelnovelSyncStatus: UserPostHref,

        @Json(name = "properties") val properties: UserPostHref,
        @Json(name = "employeeStatus") val employeeStatus: UserPostHref,
        @Json(name = "meldatecOauth") val meldatecOauth: UserPostHref
        ) : Parcelable {
    // Rebuilds the object from a Parcel by decoding 33 UserPostHref values in a row and passing
    // them, in that order, to the primary constructor. A Parcel holds no field names, so the nth
    // value read is the nth value written. If one read were dropped here, every later link would
    // be shifted into the wrong property. Reading could also run past the end of the data.
    constructor(parcel: Parcel) : this(
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel),
            UserPostHref.CREATOR.createFromParcel(parcel)
    )

    // Zero means none of the contents are special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the 33 links in exactly the order the primary constructor declares them. That order
    // matches the reads in the secondary constructor.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each child appends its own fields inline, with no null marker, length or type tag.
        // Reading back therefore also depends on UserPostHref's own read and write staying in
        // step. Every property has a non-null type, so there is never an absent value to mark.
        self.writeToParcel(parcel, 0)
        events.writeToParcel(parcel, 0)
        achievements.writeToParcel(parcel, 0)
        totalActivityValue.writeToParcel(parcel, 0)
        totalminutes.writeToParcel(parcel, 0)
        myrequests.writeToParcel(parcel, 0)
        notifications.writeToParcel(parcel, 0)
        teams.writeToParcel(parcel, 0)
        campaigns.writeToParcel(parcel, 0)
        joinCampaign.writeToParcel(parcel, 0)
        openCampaigns.writeToParcel(parcel, 0)
        currentCampaigns.writeToParcel(parcel, 0)
        changeEmail.writeToParcel(parcel, 0)
        updatepassword.writeToParcel(parcel, 0)
        updateAvatar.writeToParcel(parcel, 0)
        personalLeaderboard.writeToParcel(parcel, 0)
        personalTeamLeaderboard.writeToParcel(parcel, 0)
        pendingrequests.writeToParcel(parcel, 0)
        totalcalories.writeToParcel(parcel, 0)
        totalweightloss.writeToParcel(parcel, 0)
        activitypercent.writeToParcel(parcel, 0)
        incentives.writeToParcel(parcel, 0)
        goals.writeToParcel(parcel, 0)
        device.writeToParcel(parcel, 0)
        fcm_devices.writeToParcel(parcel, 0)
        // This line sits in the same position as the belnovel property in the declaration. The
        // grouping comment above does not change the parcel order.
        belnovel.writeToParcel(parcel, 0)
        // The rest of the Belnovel links follow belnovel in declaration order, matching reads 27
        // to 30 in the secondary constructor.
        unsyncBelnovel.writeToParcel(parcel, 0)
        getBelnovelUnsyncUrl.writeToParcel(parcel, 0)
        getBelnovelMarketplaceDevices.writeToParcel(parcel, 0)
        checkBelnovelSyncStatus.writeToParcel(parcel, 0)
        // After the Belnovel group the order goes back to the remaining properties. meldatecOauth
        // is the 33rd and final value written.
        properties.writeToParcel(parcel, 0)
        employeeStatus.writeToParcel(parcel, 0)
        meldatecOauth.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPostLinks> = object : Parcelable.Creator<UserPostLinks> {
            // Hands the Parcel to the secondary constructor, which consumes the 33 values in
            // order.
            override fun createFromParcel(parcel: Parcel): UserPostLinks {
                return UserPostLinks(parcel)
            }

            // Returns an array of the requested size with every slot null. The framework fills it
            // when it unparcels typed arrays of this class; a size of 0 gives an empty array.
            override fun newArray(size: Int): Array<UserPostLinks?> {
                return arrayOfNulls(size)
            }
        }
    }
}
