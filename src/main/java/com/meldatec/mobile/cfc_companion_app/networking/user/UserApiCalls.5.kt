package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApiService
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardApiService
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiService
import kotlinx.coroutines.launch

class UserApiCalls : ViewModel() {

    // The internal MutableLiveData that stores the status of the most
    // recent request
    private val _status = MutableLiveData<Networking.ApiStatus>()

    // The user API object used in the class
    private val userAPI: UserApiService

    // The team API object used in the class
    private val teamAPI: TeamApiService

    // The campaign API object used in the class
    private val campaignAPI: CampaignApiService

    // The leaderboard API object used in the class
    private val leaderboardAPI: LeaderboardApiService

    /**
     * onStarted is called before any request, followed by at most one of onSuccess or onFailure.
     */
    interface UserListener {
        fun onStarted()
        fun onSuccess()
        fun onFailure(status : Int, errorMessage : String)
    }

    /**
     * This function will refresh the User's data after the user has logged an activity.
     * The [listener] will be notified of the progress of the refresh API calls.
     */
    fun refreshUserAfterActivity(listener : UserListener) {
        // Set on the calling thread before the coroutine starts, so observers see LOADING before
        // any request runs.
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()
        viewModelScope.launch {
            i.a.a.b("WE HAVE MADE IT HERE TO REFRESH ACTIVITY")
            // These reads happen before the try, so a missing campaign here is not reported
            // through the listener.
            val sharedInstance = CfcAppBase.getSharedPrefsInstance()
            val currentUser = sharedInstance.user
            val user = Networking.jsonToUserModel(currentUser)
            val sid = user.sid
            val campaignSid = user.campaign!!.sid
            // Every request and assignment in this block runs one after another, and the first
            // exception abandons the rest, so a failed refresh never writes a partial user to
            // shared preferences.
            try {
                val totalMinutes = userAPI.getTotalMinutesFor(sid, campaignSid)
                val totalCals = userAPI.getTotalCaloriesFor(sid, campaignSid)
                val totalLosses = userAPI.getTotalWeightLossFor(sid, campaignSid)
                val activityEvents = userAPI.getAllEventsFor(
                    sid,
                    "ACTIVITY",
                    user.campaign!!.startDate,
                    user.campaign!!.endDate
                )
                val weightEvents = userAPI.getWeightLoggingEventsFor(
                    sid,
                    "weight",
                    user.campaign!!.startDate,
                    user.campaign!!.endDate
                )
                val achievements = userAPI.getAchievementsFor(sid, campaignSid)
                val donationTotal = campaignAPI.getCampaignDonation(campaignSid)
                val communityMinutes = campaignAPI.getCommunityMinutes(campaignSid)
                val goals = userAPI.getGoalsFor(sid, campaignSid)
                val campaignLeaderboard =
                    campaignAPI.getSpecificCampaignLeaderboards(campaignSid, 1, sid)
                val cLeaderboard = campaignLeaderboard.leaderboardEntities
                val page = cLeaderboard?.page
                val campaignMembers = cLeaderboard?._embedded?.leaderboardEntityList
                // Copies the page onto each entry; if entries exist but the page is null, the
                // refresh fails.
                campaignMembers?.forEach { it.page = page!! }
                val campaignTeamLeaderboard =
                    campaignAPI.getSpecificTeamLeaderboards(campaignSid, 2, sid, 5)
                val ctLeaderboard = campaignTeamLeaderboard.leaderboardEntities
                val pageTwo = ctLeaderboard?.page
                val campaignTeams = ctLeaderboard?._embedded?.leaderboardEntityList
                campaignTeams?.forEach { it.page = pageTwo!! }
                val personalTeamLeaderboard = teamAPI.getPersonalTeamLeaderboard(sid, campaignSid)
                val personalUserLeaderboard =
                    leaderboardAPI.getUsersForPersonalLeaderboard(sid, campaignSid)
                val teamList = teamAPI.getTeamList(campaignSid, user.sid)
                // -1 means the user is not on a team
                var teamId = -1
                // The first team returned is taken as the user's team.
                if (teamList?.teams?._embedded?.teamList?.isNotEmpty() == true) {
                    teamId = teamList.teams._embedded.teamList[0].sid!!
                }
                // Compared with true because the flag is nullable; null is treated as disabled.
                if (user.campaign!!.enableIncentive == true) {
                    val mmeObject = userAPI.getMMEGoalsFor(sid, campaignSid)
                    val campaignGoals = campaignAPI.getCampaignGoals(campaignSid)
                    user.mmeGoals = mmeObject?.campaignGoalProgress
                    // Keeps only the first campaign goal; an empty list makes the whole refresh
                    // fail.
                    user.campaignGoal = campaignGoals?.campaignGoals?.get(0)
                }
                user.achievements = achievements.achievements!!
                user.totalCalories = totalCals.totalcalories
                user.totalMinutes = totalMinutes.totalMinutes
                user.campaign!!.currentDonation = donationTotal.total
                user.campaign!!.communityMinutes = communityMinutes.campaignTotalActivityMinutes
                user.totalWeightLoss = totalLosses
                user.campaignLeaderboard = campaignMembers
                user.campaignTeamLeaderboard = campaignTeams
                user.customTeamLeaderboard = personalTeamLeaderboard.watchedTeams
                user.customUserLeaderboard = personalUserLeaderboard?.watchedUsers!!
                user.teamId = teamId
                // Without a team, the team fields keep whatever was last stored for the user.
                if (teamId != -1) {
                    val teamModels = TeamApiCalls().getAllTeamData(
                        teamId,
                        sid,
                        campaignSid,
                        user.campaign?.minTeamSize
                    )
                    user.teamStats = teamModels.stats
                    user.teamScorecardStats = teamModels.scorecardStats
                    user.teamMembers = teamModels.teamMems
                    user.team = teamModels.theCompleteTeam
                }
                user.activityEvents = activityEvents.events
                user.weightEvents = weightEvents.events!!
                user.goals = goals.goals
                // This is reached only after every request above has succeeded, so the stored user
                // is replaced all at once or not at all.
                CfcAppBase.getSharedPrefsInstance().user = Networking.userModelToJson(user)
                i.a.a.b("WE HAVE MADE IT HERE TO REFRESH ACTIVITY COMPLETET")
                listener.onSuccess()
            } catch (e: Exception) {
                i.a.a.b("ERROR REFRESHING USER AFTER ACTIVITY $e")
                // Every failure is reported with status 400 and the same message, whatever the
                // cause.
                listener.onFailure(400, "ERROR")
                _status.value = Networking.ApiStatus.ERROR
            }
            // Reached after both success and the catch.
            _status.value = Networking.ApiStatus.DONE
        }
    }
}
