package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.UserRegistration
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamApiService
import com.meldatec.mobile.cfc_companion_app.networking.team.UpdateTeamPostBody
import i.a.a
import java.net.HttpURLConnection
import kotlinx.coroutines.launch

// View model that makes the user API requests and reports progress to a UserListener.
class UserApiCalls(private val userAPI: UserApiService, private val teamAPI: TeamApiService) :
    ViewModel() {

    // The internal MutableLiveData that stores the status of the most recent request
    private val _status = MutableLiveData<Networking.ApiStatus>()


    fun refreshUserSocialEvent(listener: UserListener) {
        _status.value = Networking.ApiStatus.LOADING
        listener.onStarted()
        // viewModelScope runs on the main thread, so `_status.value` can be set directly, and the
        // work is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            a.b("WE HAVE MADE IT HERE TO REFRESH ACTIVITY")
            val userModel =
                Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)
            // A campaign must be set. This throws before the try, so neither onSuccess nor
            // onFailure is called for a user without one.
            val campaignId = userModel.campaign!!.sid

            try {
                val getAllSocialEventsResponse =
                    userAPI.getAllSocialEventsFor(campaignId)

                // Only the social events are replaced. The rest of the stored user stays as it was
                // read above.
                userModel.socialEvents = getAllSocialEventsResponse.socialEvents

                // The stored user is written back before onSuccess, so a listener that rereads the
                // preferences sees the new events.
                CfcAppBase.getSharedPrefsInstance()
                    .setUser(Networking.userModelToJson(userModel))

                a.b("WE HAVE MADE IT HERE TO REFRESH ACTIVITY COMPLETET")

                listener.onSuccess()

            } catch (e: Exception) {
                a.b("ERROR REFRESHING USER AFTER ACTIVITY $e")
                // Every exception, whether from the network or from parsing, is reported as 400
                // with the fixed text "ERROR".
                listener.onFailure(HttpURLConnection.HTTP_BAD_REQUEST, "ERROR")
                _status.value = Networking.ApiStatus.ERROR
            }
            _status.value = Networking.ApiStatus.DONE
        }
    }

    fun refreshBelnovel(listener: UserListener) {
        listener.onStarted()

        val userModel = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        // A null device name or token is written into the URL as the text "null" by the string
        // template.
        val buildstring = "https://app.belnovel.com/organizations/YOUR_BELNOVEL_ORGANIZATION_ID/refresh/${userModel.belnovelDevice?.deviceName}?user_token=${userModel.belnovelDevice?.accessToken}&format_redirect=json"
        userAPI.refreshBelnovel(buildstring)
            .enqueue(refreshBelnovelCallback(this, listener))
    }


    /**
     * Unlike the other calls, this one does not call onStarted. Only the callback gets the
     * listener.
     */
    fun registerUser(regObj: UserRegistration, listener: UserListener) {
        userAPI.registerUser(regObj).enqueue(registerUserCallback(listener))
    }


    fun respondToSocialEvent(status: String, socialEventId: Int, listener: UserListener) {
        listener.onStarted()

        val userModel = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        val userId = userModel.sid
        val campId = userModel.campaign!!.sid
        // The heartbeat and device values are read from the preferences on each call, not cached
        // in this class.
        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeatToday = CfcAppBase.getSharedPrefsInstance().heartBeat
        val belnovelDevice = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        userAPI.respondToSocialEvent(
            campId,
            userId,
            socialEventId,
            status,
            heartBeatActive,
            heartBeatToday,
            belnovelDevice
        ).enqueue(respondToSocialEventCallback(this, listener))
    }

    fun submitGoal(type: GoalType, value: Int, activity: String?, listener: UserListener) {
        listener.onStarted()

        val userModel =
            Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user)

        // Activity minute goals are scaled by 60; other goals go through the weight conversion
        var goalValueToSend = value * 60

        // STEPS also takes this conversion, not only WEIGHT.
        if (type != GoalType.ACTIVITY_MINUTES) {
            goalValueToSend = Networking.prepareWeightForBackend(value).toInt()
        }

        // These sids must match the goal types known to the backend.
        val goalTypeSID = when (type) {
            GoalType.STEPS -> 2
            GoalType.WEIGHT -> 3
            GoalType.ACTIVITY_MINUTES -> 4
        }
        // The minimum is a Double for STEPS and an Int otherwise, so it is typed as Number.
        val goalMinimum: Number = when (type) {
            GoalType.STEPS -> 1.5
            GoalType.WEIGHT, GoalType.ACTIVITY_MINUTES -> 5
        }

        // `activity` is required for every goal type. A null value throws here, after onStarted,
        // and no request is sent.
        val bodyToSend: MutableMap<String, Any?> = mutableMapOf("goalType" to mapOf<String,Any?>("sid" to goalTypeSID,
            "description" to type.toString(),
            "minimum" to goalMinimum),
            "activityType" to mapOf<String, Any?>("sid" to GoalMappings.sidForActivity(activity!!),
                "updateTime" to null,
                "createTime" to null,
                "name" to GoalMappings.nameForActivity(activity),
                "archetype" to "ACTIVITY",
                "points" to 1,
                "pointType" to "MULTIPLIER",
                "caloriesPerValue" to GoalMappings.caloriesForActivity(activity),
                "userAccessible" to "true",
                "unit" to mapOf<String,Any?>("sid" to null,
                    "updateTime" to null,
                    "createTime" to null,
                    "unit" to "MINUTES")))
        // A user without a campaign is sent -1, not null.
        bodyToSend["campaignId"] = userModel.campaign?.sid ?: -1
        bodyToSend["amount"] = goalValueToSend
        userAPI.saveGoalFor(userModel.sid, bodyToSend).enqueue(submitGoalCallback(listener))
    }

    fun unSyncBelnovelDevice(userId: Int, listener: UserListener) {
        listener.onStarted()

        userAPI.unsyncBelnovel(userId).enqueue(unSyncBelnovelDeviceCallback(this, listener))
    }

    fun updateAvatar(body: UpdateAvatarBody, listener: UserListener) {

        listener.onStarted()
        val uSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid
        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val belnovelDeviceId = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        userAPI.updateAvatar(uSid, heartBeatActive, heartBeat, belnovelDeviceId, body)
            .enqueue(updateAvatarCallback(this, listener))

    }

    fun updateProfile(
        body: UserUpdateBody,
        listener: UserListener
    ) {
        listener.onStarted()


        val uSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid
        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val belnovelDeviceId = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId


        userAPI.updateUser(uSid, heartBeatActive, heartBeat, belnovelDeviceId, body)
            .enqueue(updateProfileCallback(this, listener))

    }

    fun updateProperties(
        body: UpdatePropertiesBody,
        property: Int,
        listener: UserListener
    ) {
        listener.onStarted()


        val uSid = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid
        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val belnovelDeviceId = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        a.b("The body we send in is $body \n\n\n and the property is $property \n\n\n ")

        userAPI.updatePropertiesForUser(
            uSid,
            property,
            heartBeatActive,
            heartBeat,
            belnovelDeviceId,
            body
        ).enqueue(updatePropertiesCallback(listener))

    }

    fun updateTeam(body: UpdateTeamPostBody, listener: UserListener) {
        listener.onStarted()

        val teamId = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).teamId

        val heartBeatActive = CfcAppBase.getSharedPrefsInstance().heartBeatActive
        val heartBeat = CfcAppBase.getSharedPrefsInstance().heartBeat
        val belnovelDeviceId = CfcAppBase.getSharedPrefsInstance().belnovelDeviceId

        // Throws if the stored user has no team. onStarted has already been called by then.
        teamAPI.updateTeam(teamId!!, heartBeatActive, heartBeat, belnovelDeviceId, body)
            .enqueue(updateTeamCallback(this, listener))
    }

    /**
     * onStarted comes before the request. Exactly one of onSuccess or onFailure is expected when
     * it ends.
     */
    interface UserListener {
        fun onStarted()
        fun onSuccess()
        fun onFailure(status: Int, errorMessage: String)
    }
}
