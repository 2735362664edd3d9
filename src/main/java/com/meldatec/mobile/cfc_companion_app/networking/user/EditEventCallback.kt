package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Confirm that an edit event call has been successful
 */
class EditEventCallback(callsIn: UserApiCalls, listener: UserApiCalls.UserListener): Callback<EventResponseWrapper> {
    /**
     * calls must be the instance that performs refreshUserAfterActivity once the edit succeeds.
     */
    private val calls = callsIn
    private val listener = listener

    /**
     * Thrown failures use status -44, separate from the -11 used when response.isSuccessful is false.
     */
    override fun onFailure(call: Call<EventResponseWrapper>, t: Throwable) {
        listener.onFailure(-44, "The error " + t.stackTrace.joinToString("\n"))
        Timber.d("we are a failutre " + t.localizedMessage.toString())
        Timber.d("we are a failutre " + t.message.toString())
        Timber.d("we are a failutre " + t.cause.toString())
        Timber.d("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(
        call: Call<EventResponseWrapper>,
        response: Response<EventResponseWrapper>
    ) {
        Timber.d("We have a response of " + response.body())
        Timber.d("We have a response of " + response.code())
        Timber.d("We have a response of " + response.isSuccessful)
        Timber.d("We have a response of " + response.body())

        if(response.isSuccessful) {
            Timber.d("we are hella successful")

            Timber.d("WE HAVE MADE IT HERE")
            // The refresh runs before listener is told, so success reaches listener only with
            // refreshed user data. A failed refresh is logged and passed on to listener.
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
            // body() is nullable, so metadata is read through a safe call.
            Timber.d("We log an error of " + response.body()?.metadata)
        }
    }
}
