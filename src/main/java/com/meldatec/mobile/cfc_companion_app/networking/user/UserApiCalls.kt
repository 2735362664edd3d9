package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApi
import com.meldatec.mobile.cfc_companion_app.networking.campaign.CampaignApiService
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeadboardApi
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardApiService
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApi
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiService
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences

class UserApiCalls : ViewModel() {

    interface UserListener{
        fun onFailure(status: Int, errorMessage: String?)
        fun onStarted()
        fun onSuccess()
    }

    private val _status = MutableLiveData<Networking.ApiStatus>()
    /**
     * Read-only view for observers; only this class can post to _status.
     */
    val status: LiveData<Networking.ApiStatus> = _status

    val cfcPrefs: AppPreferences = CfcAppBase.getSharedPrefsInstance()

    // Get a retrofit object to make APIs calls using the following values and models
    private val userAPI: UserApiService = UserApi.getRetrofitService()
    /**
     * Services are obtained once when the view model is built and reused for every call.
     */
    private val teamAPI: TeamApiService = TeamApi.getRetrofitService()
    private val campaignAPI: CampaignApiService = CampaignApi.getRetrofitService()
    private val leaderboardAPI: LeaderboardApiService = LeadboardApi.getRetrofitService()

    //*********************** check Belnovel Sync Status
    fun checkBelnovelStatus(listener: UserListener){
        // onStarted fires before the stored user is parsed and the sid is read.
        listener.onStarted()
        // get user SID from local storage
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val sid = Networking.jsonToUserModel(userJson).sid

        // enqueue runs the request asynchronously; the method returns before any outcome, which
        // reaches the listener through the callback.
        userAPI.checkBelnovelSyncStatus(sid)
            .enqueue(UserApiCallsCheckBelnovelStatusCallback(this@UserApiCalls,listener))
    }

    //*********************** Delete event
    fun deleteEvent(eventId: Int,listener: UserListener) {
        listener.onStarted()
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val sid = Networking.jsonToUserModel(userJson).sid

        // Heartbeat flags and device id are read from preferences at call time, so each request
        // carries the values stored then.
        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val deviceID = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        userAPI.deleteEventFor(sid, eventId, heartBeatActive, heartBeat, deviceID)
            .enqueue(UserApiCallsDeleteEventCallback(this@UserApiCalls, listener))

    }

    //*********************** Delete goal
    fun deleteGoal(goalId: Int, listener: UserListener) {
        listener.onStarted()
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val sid = Networking.jsonToUserModel(userJson).sid

        // Unlike the event calls, this callback receives only the listener, not this view model.
        userAPI.deleteGoalFor(sid, goalId)
            .enqueue(UserApiCallsDeleteGoalCallback(listener))
    }

    //*********************** Edit event
    fun editEvent(body:PostBody, listener: UserListener,eventForUpdate: Int) {
        listener.onStarted()
        val userJson = CfcAppBase.getSharedPrefsInstance().user
        val sid = Networking.jsonToUserModel(userJson).sid

        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val deviceID = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        userAPI.editEventFor(sid, eventForUpdate, heartBeatActive, heartBeat, deviceID, body)
            .enqueue(UserApiCallsEditEventCallback(this@UserApiCalls, listener))

    }
}
