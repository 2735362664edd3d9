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
import i.a.a
import kotlinx.coroutines.launch

/**
 * Runs user requests and stores the refreshed user in shared preferences.
 */
class UserApiCalls : ViewModel() {
    /**
     * Listener for the progress and outcome of a user request.
     */
    interface UserListener {
        fun onStarted()
        fun onSuccess()
        fun onFailure(status: Int, errorMessage: String)
    }

    // The internal MutableLiveData that stores the status of the most recent request
    private val _status = MutableLiveData<Networking.ApiStatus>()

    /**
     * The services are created once per ViewModel instance and reused on every refresh.
     */
    private val userAPI = Networking.retrofit.create(UserApiService::class.java)
    private val teamAPI = Networking.retrofit.create(TeamApiService::class.java)
    private val campaignAPI = Networking.retrofit.create(CampaignApiService::class.java)
    private val leaderboardAPI = Networking.retrofit.create(LeaderboardApiService::class.java)

    /*
        Completely updates stored user model data to current model from API.
     */
    fun refreshUserProfile(listener: UserListener) {
        // Initialize call
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()
        // The launched work is cancelled if this ViewModel is cleared, and then no callback fires.
        viewModelScope.launch {
            // Reading the stored user happens outside the error handling below
            val tempUser = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
            val sid = tempUser.sid
            // The stored user must have a campaign. A null one throws here, before the try, so
            // neither onSuccess nor onFailure is called.
            val campSid = tempUser.campaign!!.sid
            try {
                val response = userAPI.getUser(sid) //returns UserModelWrapper
                val responseTwo =
                    campaignAPI.getSpecificCampaignLeaderboards(campSid, 1, sid)
                // Each entry gets a copy of the page info, because only the entity list is kept on
                // the user.
                val pageLB = responseTwo.leaderboardEntities?.page
                responseTwo.leaderboardEntities?._embedded?.leaderboardEntityList?.forEach {
                    it.page = pageLB
                }
                val responseThree =
                    campaignAPI.getSpecificTeamLeaderboards(campSid, 2, sid, 5)
                val pageTLB = responseThree.leaderboardEntities?.page
                responseThree.leaderboardEntities?._embedded?.leaderboardEntityList?.forEach {
                    it.page = pageTLB
                }
                val responseFour =
                    teamAPI.getPersonalTeamLeaderboard(sid, campSid) //returns WatchedTeamWrapper
                val responseFive =
                    leaderboardAPI.getUsersForPersonalLeaderboard(sid, campSid) //returns WatchedUserWrapper

                // A team id of -1 means the user has no team
                if (tempUser.teamId != -1) {
                    val testTeamApi = TeamApiCalls()
                    val lbData =
                        testTeamApi.getAllTeamData(
                            tempUser.teamId!!,
                            sid, campSid, tempUser.campaign?.minTeamSize
                        )

                    // These team fields are replaced only when the user has a team; otherwise the
                    // previously stored values remain.
                    tempUser.teamStats = lbData.stats
                    tempUser.teamScorecardStats = lbData.scorecardStats
                    tempUser.teamMembers = lbData.teamMems
                    tempUser.team = lbData.theCompleteTeam
                }

                tempUser.email = response.user.email
                tempUser.receiveEmail = response.user.receiveEmail
                tempUser.shareData = response.user.shareData
                tempUser.fullname = response.user.fullname
                tempUser.showUserOnLeaderboard = response.user.showUserOnLeaderboard
                tempUser.weightUnit = response.user.weightUnit
                tempUser.avatar = response.user.avatar
                tempUser.campaignTeamLeaderboard =
                    responseThree.leaderboardEntities?._embedded?.leaderboardEntityList
                tempUser.campaignLeaderboard =
                    responseTwo.leaderboardEntities?._embedded?.leaderboardEntityList

                tempUser.customTeamLeaderboard = responseFour.watchedTeams
                tempUser.customUserLeaderboard = responseFive?.watchedUsers

                // The user is written back only after every request has succeeded. Any exception
                // leaves the stored user unchanged.
                CfcAppBase.getSharedPrefsInstance().user = Networking.userModelToJson(tempUser)
                listener.onSuccess()
            } catch (e: Exception) {
                a.b("ERROR REFRESHING USER AFTER PROFILE $e")
                _status.value = Networking.ApiStatus.ERROR
                // Every caught exception is reported with the same status and message, whatever
                // its cause.
                listener.onFailure(404, "OH NO")
            }

            // This runs after both success and a caught failure, so an ERROR status is followed at
            // once by DONE.
            _status.value = Networking.ApiStatus.DONE
        }
    }

}
