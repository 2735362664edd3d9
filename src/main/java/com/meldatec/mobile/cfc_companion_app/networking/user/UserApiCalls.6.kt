package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApiService
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardApiService
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardEntities
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.WatchedUserWrapper
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiCalls
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiService
import i.a.a
import kotlinx.coroutines.launch

class UserApiCalls(private val userAPI: UserApiService, private val teamAPI: TeamApiService, private val campaignAPI: CampaignApiService, private val leaderboardAPI: LeaderboardApiService) : ViewModel() {
    // The internal MutableLiveData that stores the status of the most recent request
    private val _status = MutableLiveData<Networking.ApiStatus>()

    // Reloads the stored user's stats, leaderboards and team data and saves the user back to the preferences
    fun refreshUserAfterWeight() {
        _status.value = Networking.ApiStatus.LOADING
        viewModelScope.launch {
            // The stored user must already have a campaign; this read and the campaign lookup
            // below run before the try block, so a failure here is not caught by it.
            var userObj = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
            var sid = userObj.sid
            var campaignID = userObj.campaign!!.sid

            try {
                // These calls run one after another inside the coroutine; the first one that
                // throws skips all later calls and jumps to the catch.
                var totalMinsList = userAPI.getTotalMinutesFor(sid, campaignID)
                var calories = userAPI.getTotalCaloriesFor(sid, campaignID)
                var weightLoss = userAPI.getTotalWeightLossFor(sid, campaignID)
                var weightEventList = userAPI.getWeightLoggingEventsFor(sid, "weight", userObj.campaign!!.startDate, userObj.campaign!!.endDate)
                var achievements = userAPI.getAchievementsFor(sid, campaignID)

                var campaignLeaderboard: LeaderboardEntities = campaignAPI.getSpecificCampaignLeaderboards(campaignID, 1, sid)
                val campaignPage = campaignLeaderboard.leaderboardEntities?.page
                var campaignIdLeaderboard = campaignLeaderboard.leaderboardEntities?._embedded?.leaderboardEntityList
                // Each entry is given the page info of its enclosing response; if the list is
                // present but the page is null, the !! throws and the refresh goes to the catch.
                campaignIdLeaderboard?.forEach { entry ->
                    entry.page = campaignPage!!
                }

                var campaignTeamLeaderboard: LeaderboardEntities = campaignAPI.getSpecificTeamLeaderboards(campaignID, 2, sid, 5)
                val campaignTeamPage = campaignTeamLeaderboard.leaderboardEntities?.page
                var campaignIdTeamLeaderboard = campaignTeamLeaderboard.leaderboardEntities?._embedded?.leaderboardEntityList
                campaignIdTeamLeaderboard?.forEach { entry ->
                    entry.page = campaignTeamPage!!
                }

                var customTeamLeaderboard = teamAPI.getPersonalTeamLeaderboard(sid, campaignID)
                var customUserLeaderboard: WatchedUserWrapper? = leaderboardAPI.getUsersForPersonalLeaderboard(sid, campaignID)
                var listOfTeams = teamAPI.getTeamList(campaignID, sid)
                // Stays -1 when the team list response, its embedded list or the list itself is
                // null or empty; otherwise the first team's sid is used.
                var teamID = -1
                if (listOfTeams != null) {
                    val teamList = listOfTeams.teams?._embedded?.teamList
                    if (!teamList.isNullOrEmpty())
                        teamID = teamList[0].sid!!
                }
                var belnovelDevicesListWrapper = userAPI.getBelnovelMarketplaceDevices(sid)
                userObj.belnovelDeviceLIst = belnovelDevicesListWrapper.deviceList
                userObj.achievements = achievements.achievements!!
                userObj.totalCalories = calories.totalcalories
                userObj.totalMinutes = totalMinsList.totalMinutes
                userObj.totalWeightLoss = weightLoss
                userObj.campaignLeaderboard = campaignIdLeaderboard
                userObj.campaignTeamLeaderboard = campaignIdTeamLeaderboard
                userObj.customTeamLeaderboard = customTeamLeaderboard.watchedTeams
                userObj.customUserLeaderboard = customUserLeaderboard?.watchedUsers!!
                userObj.weightEvents = weightEventList.events!!
                userObj.teamId = teamID
                // Team stats, scorecard, members and team are only fetched and replaced when the
                // user has a team; otherwise the previously stored values are kept.
                if (teamID != -1) {
                    val teamModel = TeamApiCalls()
                    val teamLists = teamModel.getAllTeamData(teamID, sid, campaignID, userObj.campaign?.minTeamSize);
                    userObj.teamStats = teamLists.stats
                    userObj.teamScorecardStats = teamLists.scorecardStats
                    userObj.teamMembers = teamLists.teamMems
                    userObj.team = teamLists.theCompleteTeam
                }
                // Only reached when every call above succeeds, so any exception leaves the stored
                // user exactly as it was.
                CfcAppBase.getSharedPrefsInstance().user = Networking.userModelToJson(userObj)
            } catch (e: Exception) {
                a.b("ERROR REFRESHING USER AFTER WEIGHT " + e)
                _status.value = Networking.ApiStatus.ERROR
            }
            _status.value = Networking.ApiStatus.DONE

        }

    }
}
