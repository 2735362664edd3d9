/*
 * Tracks the progress of a sync status check for the WebView sheet as an integer on networkStatus,
 * which the sheet observes. refreshAfterSync passes a listener to UserApiCalls.checkBelnovelStatus
 * and maps its started, success and failure callbacks to 0, 1 and 2.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.wearables

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls
import timber.log.Timber

class WebViewViewModel : ViewModel() {
    private var _url = MutableLiveData<String>()
    private var _trackedUrl = MutableLiveData<String>()
    private var _networkStatus = MutableLiveData<Int>()

    val networkStatus: LiveData<Int>
        get() = _networkStatus

    val trackedUrl: LiveData<String>
        get() = _trackedUrl

    val url: LiveData<String>
        get() = _url

    init {
        Timber.d("the devices are ${_url.value}")
    }

    /**
     * Each call builds a fresh UserApiCalls and listener, so repeated calls run separate checks
     * that all write the same status; assigning value requires the callbacks to arrive on the main
     * thread.
     */
    fun refreshAfterSync() {
        val userListener: UserApiCalls.UserListener = object: UserApiCalls.UserListener{
            override fun onSuccess() {
                _networkStatus.value = 1
                Timber.d("Succeeded to post event")
            }

            override fun onFailure(statusCode: Int, message: String) {
                _networkStatus.value = 2
                Timber.d("Failed to post event")
            }

            override fun onStarted() {
                Timber.d("Started to post event")
                _networkStatus.value = 0
            }
        }
        val userApiCalls = UserApiCalls()
        userApiCalls.checkBelnovelStatus(userListener)
    }
}
