/*
 * Handles the GoalWrapper reply to one request. On a 2xx status it refreshes the user through
 * refreshUserAfterActivity before telling the caller. The parsed GoalWrapper body is never read,
 * so only the status decides the path. The caller's listener receives -44 on transport failure,
 * -11 on non-2xx statuses, and onSuccess once the refresh succeeds.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class SubmitGoalCallback(private val listener: UserApiCalls.UserListener) : Callback<GoalWrapper> {
    override fun onFailure(call: Call<GoalWrapper>, t: Throwable) {
        listener.onFailure(-44,"The error " + t.stackTrace.joinToString("\n"))
        Timber.d("we are a failutre " + t.localizedMessage)
        Timber.d("we are a failutre " + t.message)
        Timber.d("we are a failutre " + t.cause)
        Timber.d("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(call: Call<GoalWrapper>, response: Response<GoalWrapper>) {
        Timber.d("We have a response of " + response.code())
        Timber.d("We have a response of " + response.isSuccessful)
        if (response.isSuccessful){
            Timber.d("we are hella successful")
            // Wraps the caller's listener so the refresh result reaches it. onStarted is logged
            // and not passed on.
            val listener = object : UserApiCalls.UserListener {
                override fun onFailure(status: Int, errorMessage: String) {
                    Timber.d("Failed to post event")
                    this@SubmitGoalCallback.listener.onFailure(status, errorMessage)
                }

                override fun onStarted() {
                    Timber.d("Started to refresh")
                }

                override fun onSuccess() {
                    this@SubmitGoalCallback.listener.onSuccess()
                }
            }
            // This builds its own UserApiCalls because none is passed in. A failed refresh is logged
            // and passed on to the caller's listener.
            UserApiCalls().refreshUserAfterActivity(listener)
        } else{
            // The wrapper is out of scope here, so the labelled this names the same field that the
            // success branch forwards to.
            this@SubmitGoalCallback.listener.onFailure(-11, "error occured")
            Timber.d("We log an error of " + (response.body()))
        }
    }
}
