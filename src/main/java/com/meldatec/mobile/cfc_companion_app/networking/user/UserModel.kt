/*
 * Holds a user's profile, campaign, team, leaderboard, goal and event data, and copies it through
 * an Android Parcel by hand. Moshi's @Json annotations name three of the properties for JSON.
 * writeToParcel flattens every property in declaration order, and Creator.createFromParcel reads
 * them back in that same order, passing them straight into the constructor by position. Each
 * nullable non-string value is preceded by an int presence flag, and each list also carries its
 * size, so the writer and reader must change together, at the same position, whenever a property
 * is added, removed or reordered.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.meldatec.mobile.cfc_companion_app.networking.campaign.Campaign
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignGoals
import com.meldatec.mobile.cfc_companion_app.networking.campaign.Client
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardEntry
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.WatchedUser
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.Avatar
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationModel
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.PropertyQuestion
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.Region
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.BelnovelModel
import com.meldatec.mobile.cfc_companion_app.networking.team.CompleteTeam
import com.meldatec.mobile.cfc_companion_app.networking.team.Stats
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamMember
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamScoreCard
import com.meldatec.mobile.cfc_companion_app.networking.team.WatchedTeam

import com.squareup.moshi.Json

@Keep
data class UserModel (
    //User Info
    var sid: Int,
    var email: String,
    var language: String,
    var receiveEmail: Boolean,
    var shareData: Boolean,
    var showUserOnLeaderboard: Boolean,
    var isAnEmployee: Boolean,
    var numLogins: Int,
    var lastLogIn: String,
    var birthDate: String?,
    var fullname: String,
    var verified: Boolean?,
    var roleDescriptor: String?,
    var weightUnit: String?,
    @field:Json(name = "avatar")
    var avatar: Avatar,
    var sponsor: Sponsor?,
    var device: String?,
    var isMeldatecEmployee: Boolean?,
    @field:Json(name = "region")
    val region: Region,
    var relationToSponsor:String?,
    var belnovelDevice: BelnovelModel?,
    var belnovelDeviceLIst: List<BelnovelDevice>?,
    var options: List<PropertyQuestion>?,
    var utcOffset: Int,
    //Campaign
    var client: Client?,
    var campaign: Campaign?,
    var openCampaign:Campaign? = null,
    //Achievements
    var achievements: List<Achievement>?,

    //Leaderboards
    var campaignLeaderboard: List<LeaderboardEntry>?,
    var campaignTeamLeaderboard: List<LeaderboardEntry>?,
    var regionalLeaderboard: List<LeaderboardEntry>?,
    var customUserLeaderboard: List<WatchedUser>?,
    var customTeamLeaderboard: List<WatchedTeam>?,

    //Team
    var team: CompleteTeam?,
    var teamStats: Stats?,
    var teamScorecardStats: List<TeamScoreCard>?,
    var teamMembers: List<TeamMember>?,
    var teamId: Int?,
    var teamCount: Int?,

    //Stats
    var totalMinutes: Int?,
    var totalWeightLoss: WeightModel?,
    var totalCalories: Int?,
    var totalPoints: Int?,
    var goals: List<Goal>?,
    var mmeGoals: List<MMEGoal>?,
    var campaignGoal: CampaignGoals?,

    //Events
    var weightEvents: List<WeightEvent>?,
    var activityEvents: List<Event>?,
    var notifications: List<NotificationModel>?,
    var hasNewAchievement: Boolean?,
    var isBelnovelSynced: Boolean = false,
    var incentiveLink: String? = null,
    @field:Json(name = "_links")
    val _links: UserLinks?,
    var incentiveStatus: Boolean = false,
    var regionList: List<Region>?,
    var socialEvents:List<SocialEvent>?
): Parcelable {

    // Returning 0 reports no special contents, such as file descriptors, among the written values.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the contract that createFromParcel depends on. Every value is read
    // back purely by position, so one missing or extra write shifts every later read. The flags
    // argument is ignored, and nested objects are always written with 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sid)
        parcel.writeString(email)
        parcel.writeString(language)
        // Non-null Booleans become an int, 1 for true and 0 for false, and the reader restores
        // them with != 0.
        parcel.writeInt(if (receiveEmail) 1 else 0)
        parcel.writeInt(if (shareData) 1 else 0)
        parcel.writeInt(if (showUserOnLeaderboard) 1 else 0)
        parcel.writeInt(if (isAnEmployee) 1 else 0)
        parcel.writeInt(numLogins)
        parcel.writeString(lastLogIn)
        // writeString accepts null and readString returns it, so nullable strings need no presence
        // flag. This covers birthDate, roleDescriptor, weightUnit, device, relationToSponsor and
        // incentiveLink.
        parcel.writeString(birthDate)
        parcel.writeString(fullname)
        // A nullable Boolean takes a flag and then its value. For example, null writes just 0,
        // false writes 1 then 0, and true writes 1 then 1.
        parcel.writeInt(if (verified != null)1 else 0)
        verified?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(roleDescriptor)
        parcel.writeString(weightUnit)
        // avatar is non-null, so it is written with no flag and the reader calls Avatar.CREATOR
        // unconditionally. region at the later step follows the same pattern.
        avatar.writeToParcel(parcel, 0)
        parcel.writeInt(if (sponsor != null)1 else 0)
        sponsor?.let { it.writeToParcel(parcel, 0) }
        parcel.writeString(device)
        parcel.writeInt(if (isMeldatecEmployee != null)1 else 0)
        isMeldatecEmployee?.let { parcel.writeInt(if (it) 1 else 0) }
        region.writeToParcel(parcel, 0)
        parcel.writeString(relationToSponsor)
        parcel.writeInt(if (belnovelDevice != null)1 else 0)
        belnovelDevice?.let { it.writeToParcel(parcel, 0) }
        // A list writes its flag, then its size, then each element. For example, two devices write
        // 1, 2 and then the two devices, and an empty list writes 1, 0 and reads back as an empty
        // list. A null list writes only 0 and reads back as null.
        parcel.writeInt(if (belnovelDeviceLIst != null)1 else 0)
        belnovelDeviceLIst?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            }}
        parcel.writeInt(if (options != null)1 else 0)
        options?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        // utcOffset is a non-null Int, written directly with no flag.
        parcel.writeInt(utcOffset)

        // The reader builds Client through kotlinx.parcelize's parcelableCreator rather than a
        // CREATOR field, but the data still sits at this position.
        parcel.writeInt(if (client != null)1 else 0)
        client?.let { it.writeToParcel(parcel, 0) }
        parcel.writeInt(if (campaign != null)1 else 0)
        campaign?.let { it.writeToParcel(parcel, 0) }
        // openCampaign has the same type as campaign. Only their order tells them apart, so
        // swapping these writes would still parse but would exchange the two values without any
        // error.
        parcel.writeInt(if (openCampaign != null)1 else 0)
        openCampaign?.let { it.writeToParcel(parcel, 0) }
        parcel.writeInt(if (achievements != null)1 else 0)
        achievements?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        // The three LeaderboardEntry lists are told apart only by position. A reordering here or
        // in the reader would silently move entries into the wrong leaderboard.
        parcel.writeInt(if (campaignLeaderboard != null)1 else 0)
        campaignLeaderboard?.let {list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        parcel.writeInt(if (campaignTeamLeaderboard != null)1 else 0)
        campaignTeamLeaderboard?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        parcel.writeInt(if (regionalLeaderboard != null)1 else 0)
        regionalLeaderboard?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }


        parcel.writeInt(if (customUserLeaderboard != null)1 else 0)
        customUserLeaderboard?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        parcel.writeInt(if (customTeamLeaderboard != null)1 else 0)
        customTeamLeaderboard?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        parcel.writeInt(if (team != null)1 else 0)
        team?.let { it.writeToParcel(parcel, 0) }
        parcel.writeInt(if (teamStats != null)1 else 0)
        teamStats?.let { it.writeToParcel(parcel, 0) }
        parcel.writeInt(if (teamScorecardStats != null)1 else 0)
        teamScorecardStats?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        parcel.writeInt(if (teamMembers != null)1 else 0)
        teamMembers?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }
        // Nullable Ints take a flag and then the value. For example, teamId 0 writes 1 then 0,
        // while a null teamId writes just 0, so 0 and null stay distinct.
        parcel.writeInt(if (teamId != null)1 else 0)
        teamId?.let { parcel.writeInt(it ) }
        parcel.writeInt(if (teamCount != null)1 else 0)
        teamCount?.let { parcel.writeInt(it) }
        parcel.writeInt(if (totalMinutes != null)1 else 0)
        totalMinutes?.let { parcel.writeInt(it) }
        // totalWeightLoss is a nullable nested object, so it gets a flag and is written only when
        // present.
        parcel.writeInt(if (totalWeightLoss != null)1 else 0)
        totalWeightLoss?.let { it.writeToParcel(parcel, 0) }
        parcel.writeInt(if (totalCalories != null)1 else 0)
        totalCalories?.let { parcel.writeInt(it) }
        parcel.writeInt(if (totalPoints != null)1 else 0)
        totalPoints?.let { parcel.writeInt(it) }
        parcel.writeInt(if (goals != null)1 else 0)
        goals?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        parcel.writeInt(if (mmeGoals != null)1 else 0)
        mmeGoals?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        parcel.writeInt(if (campaignGoal != null)1 else 0)
        campaignGoal?.let { it.writeToParcel(parcel, 0) }
        parcel.writeInt(if (weightEvents != null)1 else 0)
        weightEvents?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        parcel.writeInt(if (activityEvents != null)1 else 0)
        activityEvents?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        // Notifications are read back element by element through
        // parcelableCreator<NotificationModel>, matching the count written here.
        parcel.writeInt(if (notifications != null)1 else 0)
        notifications?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }

        parcel.writeInt(if (hasNewAchievement != null)1 else 0)
        hasNewAchievement?.let { parcel.writeInt(if (it) 1 else 0) }
        // isBelnovelSynced and incentiveStatus are non-null with defaults, so they are written as
        // plain 1/0 with no presence flag.
        parcel.writeInt(if (isBelnovelSynced) 1 else 0)
        // incentiveLink is a nullable string, so like the other strings it has no flag.
        parcel.writeString(incentiveLink)
        // _links is a val but is still written and read at this fixed position.
        parcel.writeInt(if (_links != null)1 else 0)
        _links?.let { it.writeToParcel(parcel, 0) }
        // incentiveStatus sits after _links and before regionList. The reader reads it at that
        // matching position as a plain 1 or 0 with no flag.
        parcel.writeInt(if (incentiveStatus) 1 else 0)
        // regionList uses the same Region creator as the single region field.
        parcel.writeInt(if (regionList != null)1 else 0)
        regionList?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }
        // socialEvents is the last value written and the last constructor argument read. Any new
        // property must be added at the same place in both methods.
        parcel.writeInt(if (socialEvents != null)1 else 0)
        socialEvents?.let { list -> parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, 0)
            } }
    }

    // Rebuilds a UserModel by reading values in exactly the order writeToParcel wrote them. Each
    // presence flag and each list size takes its own readInt before the data it guards. If a flag
    // is read as 0, the reader skips the value entirely, because nothing follows the flag in that
    // case.
    class Creator : Parcelable.Creator<UserModel> {
        /**
         * This method throws a NullPointerException if email, language, lastLogIn or fullname was
         * written as null. It can also produce garbage or fail if the parcel came from a writer
         * with a different field order.
         */
        override fun createFromParcel(parcel: Parcel): UserModel {
            // Each optional value is preceded by a presence flag; lists also carry their size.
            return UserModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                Avatar.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) Sponsor.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                Region.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() != 0) BelnovelModel.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { BelnovelDevice.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { PropertyQuestion.CREATOR.createFromParcel(parcel) } else null,
                parcel.readInt(),
                if (parcel.readInt() != 0) parcelableCreator<Client>().createFromParcel(parcel) as Client else null,
                if (parcel.readInt() != 0) Campaign.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Campaign.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { Achievement.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { LeaderboardEntry.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { LeaderboardEntry.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { LeaderboardEntry.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { WatchedUser.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { WatchedTeam.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) CompleteTeam.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Stats.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { TeamScoreCard.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { TeamMember.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) WeightModel.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { Goal.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { MMEGoal.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) CampaignGoals.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { WeightEvent.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { Event.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { parcelableCreator<NotificationModel>().createFromParcel(parcel) as NotificationModel } else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) UserLinks.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) List(parcel.readInt()) { Region.CREATOR.createFromParcel(parcel) } else null,
                if (parcel.readInt() != 0) List(parcel.readInt()) { SocialEvent.CREATOR.createFromParcel(parcel) } else null
            )
        }

        /**
         * The framework fills the returned array itself, so it starts with every slot null.
         */
        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }
    }

    // The Android framework looks up a static field named CREATOR on Parcelable classes. @JvmField
    // exposes this companion property as that field rather than as a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserModel> = Creator()
    }
}
