package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import i.a.a

/**
 * Success waits for the social-event refresh to succeed as well.
 */
class RespondToSocialEventCallback(private val userApiCalls:UserApiCalls,private val listener: UserApiCalls.UserListener) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        // -44 means no HTTP response arrived at all.
        listener.onFailure(-44,"The error " + t.stackTrace.toString())
        a.b("we are a failutre " + t.localizedMessage)
        a.b("we are a failutre " + t.message)
        a.b("we are a failutre " + t.cause)
        a.b("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        a.b("We have a response of " + (response.body()))
        a.b("We have a response of " + response.code())
        a.b("We have a response of " + response.isSuccessful)
        a.b("We have a response of " + (response.body()))
        if (response.isSuccessful){
            a.b("we are hella successful")
            // This shadows the constructor listener inside this block. The qualified this reaches
            // the caller's listener.
            val listener = object : UserApiCalls.UserListener {
                override fun onFailure(status: Int, errorMessage: String) {
                    a.b("Failed to post event")
                }

                override fun onStarted() {
                    a.b("Started to refresh")
                }

                override fun onSuccess() {
                    a.b("WE SUCCEED THE: POST EVENT CALL")
                    this@RespondToSocialEventCallback.listener.onSuccess()
                }
            }
            a.b("WE HAVE MADE IT HERE")
            // A failed refresh is only logged, and the caller then hears nothing.
            userApiCalls.refreshUserSocialEvent(listener)
        } else{
            // Outside the if block, this name is the constructor listener again.
            listener.onFailure(-11, "error occured")
        }
    }
}
