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

class UserApiCalls(
    private val teamAPI: TeamApiService,
    private val campaignAPI: CampaignApiService,
    private val leaderboardAPI: LeaderboardApiService
) : ViewModel() {

    /**
     * Each refresh sets LOADING, then ERROR on a caught exception, then DONE.
     */
    private val _status = MutableLiveData<Networking.ApiStatus>()

    /**
     * Refreshes the data after team activity.
     */
    fun refreshAfterTeamActivity(listener: UserListener) {
        // LiveData.value must be set on the main thread. viewModelScope launches on the main
        // dispatcher, so the later assignments inside the coroutine are also allowed.
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()
        // The user model and campaign sid are read before the try, so an exception here skips
        // onFailure and the status updates below.
        viewModelScope.launch {
            //get the user from the shared prefs
            val model = Networking.jsonToUserModel(
                CfcAppBase.getSharedPrefsInstance().getUser()
            )

            //the user id for the current user
            val userSid: Int = model.sid

            //campaign sid is used
            val campaignSid: Int = model.campaign!!.sid

            try {
                //team sid of -1 is used for invalid
                val teamSid = -1

                //we call the server to get the first campaign leaderboard
                val hostTeams =
                    campaignAPI.getSpecificCampaignLeaderboards(
                        campaignSid = campaignSid,
                        desiredLeaderboardSid = 1,
                        sid = userSid
                    )

                val page = hostTeams.leaderboardEntities?.page
                val campaignLeaderboard =
                    hostTeams.leaderboardEntities?._embedded?.leaderboardEntityList
                campaignLeaderboard?.forEach {
                    // A null page with a non-null list throws here. The catch below then reports
                    // failure and nothing is saved.
                    it.page = page!!
                }

                //we call the server to get the second leaderboard, limited to 5 entries
                val hostTeams2 = campaignAPI.getSpecificTeamLeaderboards(
                    campaignSid = campaignSid,
                    desiredLeaderboardSid = 2,
                    sid = userSid,
                    userLimit = 5
                )

                val page2 = hostTeams2.leaderboardEntities?.page
                val campaignTeamLeaderboard =
                    hostTeams2.leaderboardEntities?._embedded?.leaderboardEntityList
                campaignTeamLeaderboard?.forEach {
                    it.page = page2!!
                }

                i.a.a.b("we start the team leadrboard call")
                val hostTeamLeaderboard = teamAPI.getPersonalTeamLeaderboard(
                    sid = userSid,
                    campaignSid = campaignSid
                )

                i.a.a.b("we finish the team leadrboard call")
                val userLeaderBoard =
                    leaderboardAPI.getUsersForPersonalLeaderboard(
                        sid = userSid,
                        campaignSid = campaignSid
                    )

                i.a.a.b("we start the team list call")
                val hostTeamList =
                    teamAPI.getTeamList(campaignSid = campaignSid, userSid = userSid)
                i.a.a.b("we finish the team list call")

                //we handle the case where the user doesn't have a team
                val teamSid2 =
                    hostTeamList?.teams?.let { team ->
                        team._embedded?.let { embedded ->
                            embedded.teamList?.let { teamList ->
                                if (teamList.isNotEmpty()) {
                                    // Only the first team is used. The id falls back to -1 when
                                    // the list is empty or any level is null, but a null sid
                                    // throws.
                                    teamList.elementAt(0).sid!!
                                } else -1
                            }
                        }
                    } ?: teamSid

                //once we have the first team in a user's system, we can populate the user model
                model.apply {
                    this.campaignLeaderboard = campaignLeaderboard
                    this.campaignTeamLeaderboard = campaignTeamLeaderboard
                    customTeamLeaderboard = hostTeamLeaderboard.watchedTeams
                    // A null watchedUsers throws, which sends the whole refresh to onFailure
                    // without saving the model.
                    customUserLeaderboard = userLeaderBoard?.watchedUsers!!
                    teamId = teamSid2
                    // With no team, the team stats, members and team fields keep whatever the
                    // stored model already held.
                    if (teamSid2 != -1) {
                        TeamApiCalls().getAllTeamData(
                            teamSid2,
                            userSid,
                            campaignSid,
                            campaign?.minTeamSize
                        ).let {
                            teamStats = it.stats
                            teamScorecardStats = it.scorecardStats
                            teamMembers = it.teamMems
                            team = it.theCompleteTeam
                        }
                    }
                }

                //we save the user model
                CfcAppBase.getSharedPrefsInstance()
                    .setUserModel(Networking.userModelToJson(model))

                //we then notify the listener that we are done
                listener.onSuccess()
            } catch (e: Exception) {
                i.a.a.b("ERROR REFRESHING USER AFTER TEAM ACTIVITY $e")
                _status.value = Networking.ApiStatus.ERROR
                // Every caught exception is reported as 404, whatever its cause.
                listener.onFailure(404, "ERROR")
            }
            // This runs after both success and a caught error, so DONE always follows ERROR.
            _status.value = Networking.ApiStatus.DONE
        }
    }

    /**
     * onStarted is called synchronously before the coroutine starts. After that, onSuccess or
     * onFailure is called at most once per refresh.
     */
    interface UserListener {
        fun onSuccess()
        fun onStarted()
        fun onFailure(status: Int, errorMessage: String)
    }

}
