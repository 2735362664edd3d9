package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardApiService
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiService
import kotlinx.coroutines.launch

/**
 * Refreshes the stored user's achievements and custom leaderboards, reporting progress through a
 * UserListener.
 */
class UserApiCalls : ViewModel() {

    /**
     * Lets a calling view model register to receive this object's internal state as callbacks
     */
    interface UserListener {
        fun onSuccess()
        fun onStarted()
        fun onFailure(status: Int, errorMessage: String)
    }

    // The internal MutableLiveData status
    private val _status = MutableLiveData<Networking.ApiStatus>()

    // Defines the service endpoints for users
    private val userAPI: UserApiService = Networking.umsRetrofit.create(UserApiService::class.java)

    // Defines the endpoints for the service to retrieve team information from
    private val teamAPI: TeamApiService = Networking.teamRetrofit.create(TeamApiService::class.java)

    // Defines the endpoints for the service to retrieve leaderboard information from
    private val leaderboardAPI: LeaderboardApiService =
        Networking.leaderboardRetrofit.create(LeaderboardApiService::class.java)

    fun refreshUserCustomLeaderboards(listener: UserListener) {
        // Updating the status to loading
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()

        // viewModelScope runs on the main thread, as setting _status.value requires, and cancels
        // the refresh when this view model is cleared.
        viewModelScope.launch {
            // Getting user data
            val external = CfcAppBase.getSharedPrefsInstance().user

            // Converting the externally stored JSON data to a usable object
            val userObject = Networking.jsonToUserModel(external)

            val userSid = userObject.sid

            // Throws if the stored user has no campaign; this is before the try, so it is not
            // caught below.
            val campaignSid = userObject.campaign!!.sid

            try {
                // The requests run in sequence; if any throws, nothing is saved.
                val personalRootWrapper =
                    userAPI.getAchievementsFor(userSid, campaignSid)

                val watchedTeams =
                    teamAPI.getPersonalTeamLeaderboard(userSid, campaignSid)

                val watchedUsers =
                    leaderboardAPI.getUsersForPersonalLeaderboard(userSid, campaignSid)

                userObject.achievements =
                    personalRootWrapper.achievements!!


                userObject.customTeamLeaderboard =
                    watchedTeams.watchedTeams


                // Throws if the response or its watchedUsers is null, which also prevents the
                // save.
                userObject.customUserLeaderboard =
                    watchedUsers?.watchedUsers!!

                // Now that all of the data has been gathered, let's convert the user object back to a json
                // string and store it locally
                val json = Networking.userModelToJson(userObject)
                CfcAppBase.getSharedPrefsInstance().setUser(json)

                listener.onSuccess()

            } catch (e: Exception) {
                i.a.a.b("ERROR REFRESHING USER AFTER LEADERBOARD CHANGE " + e)
                _status.value = Networking.ApiStatus.ERROR
            }

            // Reached after success and failure alike, so the final status is DONE.
            _status.value = Networking.ApiStatus.DONE
        }
    }
}
