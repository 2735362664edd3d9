/*
 * Handles the reply to a notification request call with a Void body. A thrown failure goes to
 * listener as -44 and an unsuccessful response as -11. A successful response starts
 * calls.refreshNotifications, and listener.onSuccess is called only after that refresh succeeds.
 * The refresh's failure status and message reach listener unchanged.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class ProcessNotificationRequestCallback(callsIn: UserApiCalls, listener: UserApiCalls.UserListener): Callback<Void> {
    private val calls = callsIn
    private val listener = listener

    override fun onFailure(call: Call<Void>, t: Throwable) {
        // Thrown failures use -44, and responses where isSuccessful is false use -11.
        listener.onFailure(-44, "The error " + t.stackTrace.joinToString("\n"))
        Timber.d("we are a failutre " + t.localizedMessage.toString())
        Timber.d("we are a failutre " + t.message.toString())
        Timber.d("we are a failutre " + t.cause.toString())
        Timber.d("we are a failutre " + t.stackTrace.toString())
    }

    /**
     * Void has no instances, so both body() lines log null. The code and isSuccessful lines are
     * what show the outcome.
     */
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        Timber.d("We have a response of " + response.body())
        Timber.d("We have a response of " + response.code())
        Timber.d("We have a response of " + response.isSuccessful)
        Timber.d("We have a response of " + response.body())

        if(response.isSuccessful) {

            Timber.d("we are hella successful")
            //we need to refresh the notifications

            calls.refreshNotifications(object : UserApiCalls.UserListener{
                // A failed notification refresh is logged and passed on to listener.onFailure.
                override fun onFailure(status: Int, errorMessage: String) {
                    Timber.d("Failed to post event")
                    listener.onFailure(status, errorMessage)
                }

                // onStarted is only logged here. This class never calls listener.onStarted.
                override fun onStarted() {
                    Timber.d("Started to refresh")
                }

                override fun onSuccess() {
                    Timber.d("we succeed at the refresh")
                    listener.onSuccess()
                }
            })


        } else {
            // Unlike the success path, no notification refresh runs here.
            listener.onFailure(-11, "error occured")
        }
    }
}
