/*
 * Handles the result of a call returning SyncStatus. A thrown failure goes straight to listener as
 * -44 and an unsuccessful response as -11. A successful response starts calls.refreshOnlyUser, and
 * only that refresh's outcome is then forwarded, so listener never hears success before the user
 * data is refreshed.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.SyncStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Reports to listener only after two steps: this call, then refreshOnlyUser. If that refresh
 * fails, the failure is logged and passed on to listener.
 */
class CheckBelnovelStatusCallback(callsIn: UserApiCalls, listener: UserApiCalls.UserListener): Callback<SyncStatus> {
    private val calls = callsIn
    private val listener = listener

    override fun onFailure(call: Call<SyncStatus>, t: Throwable) {
        // Thrown failures use status -44. A response where isSuccessful is false uses -11 instead.
        listener.onFailure(-44, "The error " + t.stackTrace.joinToString("\n"))
        Timber.d("we are a failutre " + t.localizedMessage.toString())
        Timber.d("we are a failutre " + t.message.toString())
        Timber.d("we are a failutre " + t.cause.toString())
        Timber.d("we are a failutre " + t.stackTrace.toString())
    }

    /**
     * isSuccessful is true only for HTTP codes 200 to 299, so for example a 404 takes the -11
     * branch and skips the refresh.
     */
    override fun onResponse(call: Call<SyncStatus>, response: Response<SyncStatus>) {
        Timber.d("We have a response of " + response.body())
        Timber.d("We have a response of " + response.code())
        Timber.d("We have a response of " + response.isSuccessful)
        Timber.d("We have a response of " + response.body())

        if(response.isSuccessful) {

            Timber.d("we are hella successful")

            Timber.d("WE HAVE MADE IT HERE")
            // The anonymous listener adapts the refresh result. onStarted is only logged, and
            // onFailure keeps the refresh's own status and message instead of -11 or -44.
            calls.refreshOnlyUser(object : UserApiCalls.UserListener{
                override fun onFailure(status: Int, errorMessage: String) {
                    Timber.d("Failed to post event")
                    listener.onFailure(status, errorMessage)
                }

                override fun onStarted() {
                    Timber.d("Started to refresh")
                }

                override fun onSuccess() {
                    Timber.d("WE SUCCEED THE: POST EVENT CALL")
                    listener.onSuccess()

                }
            })
        } else {
            // No refresh runs on this path, so listener is told exactly once.
            listener.onFailure(-11, "error occured")
        }
    }
}
