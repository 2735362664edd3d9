package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import i.a.a

/**
 * Success waits for the follow-up user refresh to succeed.
 */
class SubmitGoalCallback(private val listener: UserApiCalls.UserListener) : Callback<GoalWrapper> {
    override fun onFailure(call: Call<GoalWrapper>, t: Throwable) {
        // -44 means no HTTP response arrived. A non-2xx reply reports -11 instead.
        listener.onFailure(-44,"The error " + t.stackTrace.toString())
        a.b("we are a failutre " + t.localizedMessage)
        a.b("we are a failutre " + t.message)
        a.b("we are a failutre " + t.cause)
        a.b("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(call: Call<GoalWrapper>, response: Response<GoalWrapper>) {
        a.b("We have a response of " + response.code())
        a.b("We have a response of " + response.isSuccessful)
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
                    this@SubmitGoalCallback.listener.onSuccess()
                }
            }
            // This builds its own UserApiCalls because none is passed in. A failed refresh is only
            // logged.
            UserApiCalls().refreshUserAfterActivity(listener)
        } else{
            this@SubmitGoalCallback.listener.onFailure(-11, "error occured")
            a.b("We log an error of " + (response.body()))
        }
    }
}
