/*
 * Handles the empty-bodied reply to one request. On a 2xx status it calls refreshOnlyUser on the
 * shared UserApiCalls before reporting back. This is the only callback here that refreshes through
 * refreshOnlyUser rather than another refresh method. Status -44 means no response arrived and -11
 * means a non-2xx status. onSuccess is passed on only after the refresh succeeds.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class UnSyncBelnovelDeviceCallback(private val userApiCalls: UserApiCalls, private val listener: UserApiCalls.UserListener) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        // The caller is told first, and only then are the throwable's message, cause and stack
        // logged.
        listener.onFailure(-44,"The error " + t.stackTrace.joinToString("\n"))
        Timber.d("we are a failutre " + t.localizedMessage)
        Timber.d("we are a failutre " + t.message)
        Timber.d("we are a failutre " + t.cause)
        Timber.d("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        Timber.d("We have a response of " + (response.body()))
        Timber.d("We have a response of " + response.code())
        Timber.d("We have a response of " + response.isSuccessful)
        Timber.d("We have a response of " + (response.body()))
        if (response.isSuccessful){
            Timber.d("we are hella successful")
            // Shadows the field within this branch. It forwards onFailure and onSuccess to the
            // outer listener and keeps onStarted local.
            val listener = object : UserApiCalls.UserListener {
                override fun onFailure(status: Int, errorMessage: String) {
                    Timber.d("Failed to post event")
                    this@UnSyncBelnovelDeviceCallback.listener.onFailure(status, errorMessage)
                }

                override fun onStarted() {
                    Timber.d("Started to refresh")
                }

                override fun onSuccess() {
                    Timber.d("WE SUCCEED THE: POST EVENT CALL")
                    this@UnSyncBelnovelDeviceCallback.listener.onSuccess()
                }
            }
            Timber.d("WE HAVE MADE IT HERE")
            // A failed refresh is logged and then passed on to the caller.
            userApiCalls.refreshOnlyUser(listener)
        } else{
            listener.onFailure(-11, "error occured")
        }
    }
}
