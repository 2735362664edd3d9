/*
 * Forwards only refresh success to the listener held by outer. onStarted and onFailure just log,
 * so a failure is never passed on.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import timber.log.Timber

class RefreshBelnovelListener(outerClass: RefreshBelnovelCallback): UserApiCalls.UserListener {
    private val outer = outerClass

    override fun onFailure(status: Int, errorMessage: String) {
        Timber.d("Failed to post event")
    }

    override fun onStarted() {
        Timber.d("Started to refresh")
    }

    override fun onSuccess() {
        Timber.d("WE SUCCEED THE: POST EVENT CALL")
        outer.listener.onSuccess()
    }
}
