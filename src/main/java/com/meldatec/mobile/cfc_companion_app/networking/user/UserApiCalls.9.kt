package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApiService
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardApiService
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserApiCalls : ViewModel() {

    private val _status = MutableLiveData<Networking.ApiStatus>()

    val cfcPrefs = CfcAppBase.getSharedPrefsInstance()

    /**
     * All four services must be assigned before either refresh runs, because reading an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var userAPI : UserApiService
    private lateinit var teamAPI : TeamApiService
    private lateinit var campaignAPI : CampaignApiService
    private lateinit var leaderboardAPI : LeaderboardApiService

    interface UserListener {
        fun onFailure(status : Int, errorMessage : String)
        fun onSuccess()
        fun onStarted()
    }

    fun refreshUserLeaderboards(listener: UserListener) {
        // onStarted fires synchronously, before the coroutine begins.
        _status.i(Networking.ApiStatus.LOADING)
        listener.onStarted()
        viewModelScope.launch {

            val userModel = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
            val userId = userModel.sid
            val campaignId = userModel.campaign!!.sid

            try {

                // Every request and non-null check sits inside the try and before the prefs write,
                // so any failure leaves the stored user unchanged.
                val achievementResponse = userAPI.getAchievementsFor(userId, campaignId)

                val campaignIndLeaderbaordResponse = campaignAPI.getSpecificCampaignLeaderboards(campaignId , 1, userId )
                val campaignIndLeaderboardEntities = campaignIndLeaderbaordResponse.leaderboardEntities
                val campaignLeaderboardPage = campaignIndLeaderboardEntities?.page
                val campaignIndLeaderboard  = campaignIndLeaderboardEntities?._embedded?.leaderboardEntityList
                // each entry keeps the page of the leaderboard it came from
                campaignIndLeaderboard?.forEach {
                    // An entry list that arrives without a page throws here and lands in the
                    // catch.
                    it.page = campaignLeaderboardPage!!
                }

                // displayLimit caps this request at 5 entries.
                val campaignTeamLeaderboardResponse = campaignAPI.getSpecificTeamLeaderboards(campaignId, 2, userId, displayLimit = 5 )
                val campaignTeamLeaderboardEntities = campaignTeamLeaderboardResponse.leaderboardEntities
                val campaignTeamLeaderboardPage = campaignTeamLeaderboardEntities?.page
                val campaignTeamLeaderboard = campaignTeamLeaderboardEntities?._embedded?.leaderboardEntityList
                campaignTeamLeaderboard?.forEach {
                    it.page = campaignTeamLeaderboardPage!!
                }

                val teamLeaderboardResponse = teamAPI.getPersonalTeamLeaderboard(userId, campaignId)

                val userLeaderboardResponse = leaderboardAPI.getUsersForPersonalLeaderboard(userId, campaignId)

                //REPLACE THESE WITH NEW RESULTS
                userModel.achievements = achievementResponse.achievements!!
                userModel.campaignLeaderboard = campaignIndLeaderboard
                userModel.campaignTeamLeaderboard = campaignTeamLeaderboard
                userModel.customTeamLeaderboard = teamLeaderboardResponse.watchedTeams
                userModel.customUserLeaderboard = userLeaderboardResponse?.watchedUsers!!

                //REFRESH USER IN SHARED PREFS WITH NEW VALUES
                CfcAppBase.getSharedPrefsInstance().user = Networking.userModelToJson(userModel)

                // Called only after the refreshed user has been written to prefs.
                listener.onSuccess()
            }
            catch (e : Exception) {
                i.a.a.b("ERROR REFRESHING USER AFTER LEADERBOARD CHANGE " + e)
                _status.i(Networking.ApiStatus.ERROR)
            }
            // DONE always follows, including after ERROR, so observers see ERROR only briefly.
            _status.i(Networking.ApiStatus.DONE)
        }
    }


    /**
     * Refreshes the user's login so that we continue on with valid session tokens;
     * the outcome is reported to the listener.
     */
    fun refreshUserLogin(listener : UserListener) {

        viewModelScope.launch {

            try{
                // Inside the try, so a throw from onStarted is reported through onFailure.
                listener.onStarted()

                val apiCall = userAPI.refreshLogin( heartBeatActive = cfcPrefs.getHeartBeatActive(), heartBeatTime =cfcPrefs.getHeartBeat(), appInstanceId =cfcPrefs.appInstanceId )

                // execute() blocks, so it runs inside withContext rather than on the launching
                // context.
                val response = withContext(Dispatchers.b()){
                    apiCall.execute()
                }

                i.a.a.b("we have made the call and the success state is " + response.isSuccessful +
                        " and the response code is "
                        + response.code() + " and the headers are " + response.headers() )

                // Tokens are stored and onSuccess fires for any response code; isSuccessful is
                // only logged.
                Networking.setSessionTokens(response)

                listener.onSuccess()
            } catch (e : Exception) {
                // unable to refresh user information
                i.a.a.b("We could not refresh the user: $e")
                // -1 marks a failure that produced no HTTP status.
                listener.onFailure(-1, "The refresh failed because of $e")
            }
        }
    }
}
