package com.meldatec.mobile.cfc_companion_app.networking.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import d.g.a.e_2

/**
 * Links of the user post received from the API.
 */

@Keep
data class UserPostLinks(

        @e_2(name = "self") val self: UserPostHref,
        @e_2(name = "events") val events: UserPostHref,
        @e_2(name = "achievements") val achievements: UserPostHref,
        @e_2(name = "totalActivityValue") val totalActivityValue: UserPostHref,
        @e_2(name = "totalminutes") val totalminutes: UserPostHref,
        @e_2(name = "myrequests") val myrequests: UserPostHref,
        @e_2(name = "notifications") val notifications: UserPostHref,
        @e_2(name = "teams") val teams: UserPostHref,
        @e_2(name = "campaigns") val campaigns: UserPostHref,
        @e_2(name = "joinCampaign") val joinCampaign: UserPostHref,
        @e_2(name = "openCampaigns") val openCampaigns: UserPostHref,
        @e_2(name = "currentCampaigns") val currentCampaigns: UserPostHref,
        @e_2(name = "changeEmail") val changeEmail: UserPostHref,
        @e_2(name = "updatepassword") val updatepassword: UserPostHref,
        @e_2(name = "updateAvatar") val updateAvatar: UserPostHref,
        @e_2(name = "personalLeaderboard") val personalLeaderboard: UserPostHref,
        @e_2(name = "personalTeamLeaderboard") val personalTeamLeaderboard: UserPostHref,
        @e_2(name = "pendingrequests") val pendingrequests: UserPostHref,
        @e_2(name = "totalcalories") val totalcalories: UserPostHref,
        @e_2(name = "totalweightloss") val totalweightloss: UserPostHref,
        @e_2(name = "activitypercent") val activitypercent: UserPostHref,
        @e_2(name = "incentives") val incentives: UserPostHref,
        @e_2(name = "goals") val goals: UserPostHref,
        @e_2(name = "device") val device: UserPostHref,
        @e_2(name = "fcm_devices") val fcm_devices: UserPostHref,

        // Properties related to Belnovel
        @e_2(name = "belnovel") val belnovel: UserPostHref,
        @e_2(name = "unsyncBelnovel") val unsyncBelnovel: UserPostHref,
        @e_2(name = "getBelnovelUnsyncUrl") val getBelnovelUnsyncUrl: UserPostHref,
        @e_2(name = "getBelnovelMarketplaceDevices") val getBelnovelMarketplaceDevices: UserPostHref,
        @e_2(name = "checkBelnovelSyncStatus") val checkBelnovelSyncStatus: UserPostHref,

        @e_2(name = "properties") val properties: UserPostHref,
        @e_2(name = "employeeStatus") val employeeStatus: UserPostHref,
        @e_2(name = "meldatecOauth") val meldatecOauth: UserPostHref
        ) : Parcelable {
    // Reads the 33 links in exactly the order that writeToParcel writes them, which is also the
    // order of the primary constructor's parameters. Every read is unconditional, so a parcel
    // written with a different field list would fail or put links into the wrong properties.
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

    override fun describeContents(): Int {
        return 0
    }

    // Writes the links back to back with no count, tag or null marker, so the layout is purely
    // positional. This order must match the constructor's reads one for one. Swapping or inserting
    // a line shifts every later link into the wrong property.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The caller's flags are not passed on, and each nested link is written with 0.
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
        unsyncBelnovel.writeToParcel(parcel, 0)
        getBelnovelUnsyncUrl.writeToParcel(parcel, 0)
        getBelnovelMarketplaceDevices.writeToParcel(parcel, 0)
        checkBelnovelSyncStatus.writeToParcel(parcel, 0)
        properties.writeToParcel(parcel, 0)
        employeeStatus.writeToParcel(parcel, 0)
        meldatecOauth.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPostLinks> = object : Parcelable.Creator<UserPostLinks> {
            override fun createFromParcel(parcel: Parcel): UserPostLinks {
                return UserPostLinks(parcel)
            }

            // The slots start as null and are filled by the caller when an array of links is
            // unparceled.
            override fun newArray(size: Int): Array<UserPostLinks?> {
                return arrayOfNulls(size)
            }
        }
    }
}
