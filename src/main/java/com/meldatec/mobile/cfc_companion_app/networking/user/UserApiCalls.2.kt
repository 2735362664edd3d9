package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.campaign.Campaign
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationPostBody
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class UserApiCalls: ViewModel() {
    private val userAPI: UserApiService

    private val _status: MutableLiveData<Networking.ApiStatus> = MutableLiveData()

    interface UserListener {
        fun onStarted()
        fun onSuccess()
        fun onFailure(status: Int, errorMessage: String)
    }

    // Fetches the user's Belnovel marketplace devices and blocks until the request has finished
    @Throws(InterruptedException::class)
    fun getBelnovelFor(userId: Int, listener: UserListener): List<BelnovelDevice> {
        listener.onStarted()
        val sharedUserPref = CfcAppBase.getSharedPrefsInstance()
        val sid = Networking.jsonToUserModel(sharedUserPref.user).sid
        i.a.a.b("WE ARE MAKING CALL TO VLAIDIC TO SYNC MHMMM")

        // Returned empty if the marketplace request never assigns a list.
        var belnovelDeviceList: List<BelnovelDevice> = emptyList()

        // GlobalScope is not tied to this ViewModel, so clearing it does not cancel this request.
        var belnovelJob = GlobalScope.launch {

            var belnovel = userAPI.getBelnovel(userId)

            val belnovelMarketplaceDevices = userAPI.getBelnovelMarketplaceDevices(userId)
            belnovelDeviceList = belnovelMarketplaceDevices.deviceList
            i.a.a.b("The belnovel device list is $belnovelDeviceList")
        }

        // Blocks the calling thread until both requests finish, so belnovelDeviceList is read only
        // after the coroutine has assigned it.
        runBlocking { belnovelJob.join() }
        return belnovelDeviceList
    }

    // Joins the user to the given campaign
    fun joinCampaign(challenge: Campaign, listener: UserListener) {
        val sharedUserPref = CfcAppBase.getSharedPrefsInstance()
        val sid = Networking.jsonToUserModel(sharedUserPref.user).sid
        var joinCall = userAPI.joinActiveChallenge(sid, challenge).enqueue(joinCampaignCallback(listener))
    }

    fun postEvent(body: PostBody, listener: UserListener) {
        listener.onStarted()
        val sharedUserPref = CfcAppBase.getSharedPrefsInstance()
        val sid = Networking.jsonToUserModel(sharedUserPref.user).sid
        // The heartbeat flags and Belnovel device id are read from shared prefs on every call, so
        // each event carries the current values.
        userAPI.addEventFor(sid, CfcAppBase.getSharedPrefsInstance().heartBeatActive, CfcAppBase.getSharedPrefsInstance().heartBeat, CfcAppBase.getSharedPrefsInstance().belnovelDeviceId, body).enqueue(postEventCallback(this,listener))
    }

//    Sends a request to the given url to process a notification
    fun processNotificationRequest(url: String, listener: UserListener, body: NotificationPostBody) {
        listener.onStarted()
        var sharedUserPref = CfcAppBase.getSharedPrefsInstance()
        var sid = Networking.jsonToUserModel(sharedUserPref.user).sid
        // The request is sent to the caller's url, not to a fixed endpoint.
        userAPI.processNotificationRequest(url, CfcAppBase.getSharedPrefsInstance().heartBeatActive, CfcAppBase.getSharedPrefsInstance().heartBeat, CfcAppBase.getSharedPrefsInstance().belnovelDeviceId, body).enqueue(processNotificationCallback(this, listener))
    }

    // Reloads the user from the server after the MyMeldatec OAuth flow and stores it
    fun refreshAfterMyMeldatecOauth() {
        _status.postValue(Networking.ApiStatus.LOADING)

        // Cancelled with the ViewModel, unlike the GlobalScope job in getBelnovelFor.
        viewModelScope.launch {
            val sharedUserPref = CfcAppBase.getSharedPrefsInstance()
            var currentUser = Networking.jsonToUserModel(sharedUserPref.user)
            var sid = currentUser.sid

            try {
                val refreshCall = userAPI.getUser(sid)
                val userFromSync = refreshCall.user

                // Only change the incentive status from false to true,
                // never from true to false
                if (userFromSync.incentiveStatus == true)
                    currentUser.incentiveStatus = true

                // Only the locally stored user is saved back, so incentiveStatus is the single
                // field the server response can change.
                val userJson = Networking.userModelToJson(currentUser)
                CfcAppBase.getSharedPrefsInstance().user = userJson
            }
            catch (ex:Exception) {
                i.a.a.b("ERROR REFRESHING USER AFTER OAUTH $ex")
                _status.postValue(Networking.ApiStatus.ERROR)
            }
            // DONE is posted after the try/catch, so it follows ERROR even when the refresh fails.
            _status.postValue(Networking.ApiStatus.DONE)
        }
    }

}
