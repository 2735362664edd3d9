/*
 * Holds the state for the no-challenge screen and runs the join request. At construction it copies
 * the open campaign's name from the stored user into challengeName. joinCampaign passes
 * UserApiCalls a listener whose callbacks write 0, 1 or 2 into networkStatus, and the fragment
 * observes that value.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.NoChallenge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.campaign.Campaign
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import util.logging.Logger

class NoChallengeViewModel: ViewModel() {


    /**
     * Private mutable holders, exposed read-only through the getters below, so only this class
     * changes them.
     */
    private var _networkStatus = MutableLiveData<Int>()
    private var _challengeName = MutableLiveData<String>()
    private var _openChampaign = MutableLiveData<Campaign?>()
    val challengeName: LiveData<String>
        get() = _challengeName

    val networkStatus: LiveData<Int>
        get() = _networkStatus

    val openChampaign: LiveData<Campaign?>
        get() = _openChampaign


    init {
        configureCampaign()
    }

    /**
     * A null campaign leaves challengeName with no value rather than setting it to null.
     */
    private fun configureCampaign() {

        val campaign = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).openCampaign


        if (campaign != null) {
            _challengeName.value = campaign.campaignName
        }
    }


    fun joinCampaign(challenge: Campaign) {


        // Network status: 0 = started, 1 = success, 2 = failure
        val listener= object : UserApiCalls.UserListener {
            // Like the other callbacks, this sets the value directly, which LiveData allows only
            // on the main thread.
            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.value = 2
                Logger.log("Failed to post event")
            }

            override fun onStarted() {
                Logger.log("Started to post event")
                _networkStatus.value = 0
            }

            override fun onSuccess() {
                _networkStatus.value = 1
                Logger.log("Succeeded to post event")
            }

        }

        val SID = Networking.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().user).sid

        // An exception thrown by the call is only logged and no status is posted, so observers
        // keep the previous state.
        try {

            Logger.log("we are making the view model call TO POST")

            val result = UserApiCalls().joinCampaign(challenge,listener)

            Logger.log("We post the thing and its $result")


        } catch (e: Exception) {
            Logger.log("Could not get user returning to login to try again $e")
        }

    }

    override fun onCleared() {
        super.onCleared()

    }


}
