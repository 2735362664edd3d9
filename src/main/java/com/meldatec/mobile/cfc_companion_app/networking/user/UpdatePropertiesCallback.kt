/*
 * Passes the status of one empty-bodied request straight to the caller's listener, with no
 * follow-up refresh. The listener gets onSuccess for 2xx, onFailure(-11) for other statuses and
 * onFailure(-44) when Retrofit gets no response.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class UpdatePropertiesCallback(private val listener: UserApiCalls.UserListener) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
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
            // Unlike the callbacks that take a UserApiCalls, no refresh is chained here, so the
            // caller gets onSuccess as soon as the server accepts the request.
            listener.onSuccess()
        } else{
            listener.onFailure(-11, "error occured")
            Timber.d("We log an error of " + (response.body()))
        }
    }
}
