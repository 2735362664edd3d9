/*
 * Reports the result of a campaign join call whose body is Void, so only the HTTP outcome matters.
 * A thrown failure gives listener -44 with the stack frames as its message, and an unsuccessful
 * response gives -11. A successful response calls listener.onSuccess directly.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * There is no refresh step, so listener is told as soon as response.isSuccessful is checked.
 */
class JoinCampaignCallback(listener: UserApiCalls.UserListener): Callback<Void> {
    private val listener = listener
    override fun onFailure(call: Call<Void>, t: Throwable) {
        listener.onFailure(-44, "The error " + t.stackTrace.joinToString("\n"))
        Timber.d("we are a failutre " + t.localizedMessage.toString())
        Timber.d("we are a failutre " + t.message.toString())
        Timber.d("we are a failutre " + t.cause.toString())
        Timber.d("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        Timber.d("We have a response of " + response.code())
        Timber.d("We have a response of " + response.isSuccessful)

        if(response.isSuccessful) {
            // listener is told before the success log line runs.
            listener.onSuccess()
            Timber.d("we are hella successful")
        } else {
            listener.onFailure(-11, "error occured")
            Timber.d("We log an error of " + response.body())
        }
    }
}
