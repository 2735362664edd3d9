package com.meldatec.mobile.cfc_companion_app.native_fragments.socialEvent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import timber.log.Timber

/**
 * Holds the request status across configuration changes. Observers see 0 when started, 1 on
 * success and 2 on failure.
 */
class SocialEventDetailViewModel : ViewModel() {
    // Create internal accessable networking status livedata
    private var _networkStatus = MutableLiveData<Int>()
    val networkStatus: LiveData<Int>
        get() = _networkStatus

    /**
     * respondToSocialEvent()
     * Function use the UserApi Library to post the network call for the user to respond to a social event button state
     * @param socialEventId: Value used by the backend for handling the social event
     * @param state: The state of the user attending or not, through our front-end this should always be accept or decline
     * Started, success and failure are all posted to network status
     * */
    fun respondToSocialEvent(socialEventId: Int, state: String) {
        // Maps each listener callback to one status code read by the fragment's observer.
        val networkStatus = object : UserApiCalls.UserListener {
            override fun onStarted() {
                _networkStatus.postValue(0)
                Timber.d("WE START THE: SAVE EVENT CALL ${_networkStatus.value}")
            }
            override fun onFailure(status: Int, errorMessage: String) {
                _networkStatus.postValue(2)
                Timber.d("Failed to post event")
                Timber.d("WE POST THE: SAVE EVENT CALL")
            }
            override fun onSuccess() {
                _networkStatus.postValue(1)
                Timber.d("WE SUCCEED THE: SAVE EVENT CALL ${_networkStatus.value}")
            }
        }
        // An exception from creating the client or sending the request is only logged. No status
        // is posted for it.
        try {
            val user = UserApiCalls()
            user.respondToSocialEvent(state, socialEventId, networkStatus).also {
                Timber.d("We post the thing and its $it")
            }
        } catch (e: Exception) {
            Timber.d("Could not get user returning to login to try again $e")
        }
    }
}
