package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * The same flow as the edit and delete callbacks: success reaches listener only after
 * refreshUserAfterActivity succeeds.
 */
class PostEventCallback(callsIn: UserApiCalls, listener: UserApiCalls.UserListener): Callback<EventResponseWrapper> {
    private val calls = callsIn
    private val listener = listener

    override fun onFailure(call: Call<EventResponseWrapper>, t: Throwable) {
        // Status -44 marks a thrown failure. Status -11 below marks a response where isSuccessful is false.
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
                // If this refresh fails, the failure is logged and passed on to listener.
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
            // body() is nullable, so metadata is read through a safe call after listener has been
            // told.
            Timber.d("We log an error of " + response.body()?.metadata)
        }
    }
}
