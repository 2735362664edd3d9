package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Reports success only after refreshUserAfterActivity succeeds. A failed refresh is logged and
 * passed on to listener.
 */
class DeleteEventCallback(callsIn: UserApiCalls, listener: UserApiCalls.UserListener): Callback<EventResponseWrapper> {
    private val calls = callsIn
    private val listener = listener
    override fun onFailure(call: Call<EventResponseWrapper>, t: Throwable) {
        // Status -44 is for thrown failures and -11 for responses where isSuccessful is false, so callers
        // can tell the two apart.
        listener.onFailure(-44, "The error " + t.stackTrace.joinToString("\n"))
        Timber.d("we are a failutre " + t.localizedMessage.toString())
        Timber.d("we are a failutre " + t.message.toString())
        Timber.d("we are a failutre " + t.cause.toString())
        Timber.d("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(call: Call<EventResponseWrapper>, response: Response<EventResponseWrapper>) {
        Timber.d("We have a response of " + response.body())
        Timber.d("We have a response of " + response.code())
        Timber.d("We have a response of " + response.isSuccessful)
        Timber.d("We have a response of " + response.body())

        if(response.isSuccessful) {
            Timber.d("we are hella successful")

            Timber.d("WE HAVE MADE IT HERE")
            calls.refreshUserAfterActivity(object : UserApiCalls.UserListener{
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
            listener.onFailure(-11, "error occured")
            // body() is nullable here, so the safe call keeps this log line from throwing after
            // listener has already been told.
            Timber.d("We log an error of " + response.body()?.metadata)
        }
    }
}
