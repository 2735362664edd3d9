package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApiService
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardApiService
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiService
import kotlinx.coroutines.launch

class UserApiCalls : ViewModel() {

  private val _status = MutableLiveData<Networking.ApiStatus>()
  private lateinit var userAPI: UserApiService
  private lateinit var teamAPI: TeamApiService
  private lateinit var campaignAPI: CampaignApiService
  private lateinit var leaderboardAPI: LeaderboardApiService

  // Refreshes the user's goals: loads the totals, achievements, goals and leaderboards,
  // then saves the updated user.
  fun refreshUserGoals() {
    _status.value = Networking.ApiStatus.LOADING
    // viewModelScope runs on the main thread, so the later _status.value writes are allowed. The
    // calls run one after another and stop when the ViewModel is cleared.
    viewModelScope.launch {
      val prefs = CfcAppBase.getSharedPrefsInstance()
      val sharedPrefUser = prefs.user
      val user = Networking.jsonToUserModel(sharedPrefUser)
      val userSid = user.sid
      // The stored user must have a campaign. This runs before the try, so a missing campaign
      // throws instead of reporting ERROR.
      val sid = user.campaign!!.sid
      try {
        val totalMinutes = userAPI.getTotalMinutesFor(userSid, sid)
        val userAchievements = userAPI.getAchievementsFor(userSid, sid)
        val goalResult = userAPI.getGoalsFor(userSid, sid)
        val campaignLeaderboards =
          campaignAPI.getSpecificCampaignLeaderboards(sid, 1, userSid)
        val campaignPage = campaignLeaderboards.leaderboardEntities?.page
        val campaignLeaderboardList =
          campaignLeaderboards.leaderboardEntities?._embedded?.leaderboardEntityList
        // Copies the response's page onto every entry. If entries exist but page is null, this
        // throws and lands in the catch.
        campaignLeaderboardList?.forEach { it.page = campaignPage!! }
        val campaignTeamLeaderboards =
          campaignAPI.getSpecificTeamLeaderboards(
            sid,
            2,
            userSid,
            5
          )
        val campaignTeamPage = campaignTeamLeaderboards.leaderboardEntities?.page
        val campaignTeamLeaderboardList =
          campaignTeamLeaderboards.leaderboardEntities?._embedded?.leaderboardEntityList
        campaignTeamLeaderboardList?.forEach { it.page = campaignTeamPage!! }
        val watchedTeamLeaderboard = teamAPI.getPersonalTeamLeaderboard(userSid, sid)
        val watchedUserLeaderboard = leaderboardAPI.getUsersForPersonalLeaderboard(userSid, sid)

        // Fields are only assigned after every call has returned. A failed call leaves the user
        // unchanged.
        user.achievements = userAchievements.achievements!!
        user.totalMinutes = totalMinutes.totalMinutes
        user.goals = goalResult.goals!!
        user.campaignLeaderboard = campaignLeaderboardList
        user.campaignTeamLeaderboard = campaignTeamLeaderboardList
        user.customTeamLeaderboard = watchedTeamLeaderboard.watchedTeams
        user.customUserLeaderboard = watchedUserLeaderboard?.watchedUsers!!

        val getStringFromModel = Networking.userModelToJson(user)
        // This is the only write, so stored prefs change only when every step succeeds.
        CfcAppBase.getSharedPrefsInstance().user = getStringFromModel
      } catch (e: Exception) {
        i.a.a.b("ERROR REFRESHING USER AFTER GOAL $e")
        _status.value = Networking.ApiStatus.ERROR
      }
      _status.value = Networking.ApiStatus.DONE
    }
  }
}
