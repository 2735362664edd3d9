package com.meldatec.mobile.cfc_companion_app.networking.user

import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardResponseWrapper
import h.d_2
import h.f_2
import h.t
import i.a.a

/**
 * Unlike the event callbacks, this takes no UserApiCalls, so the refresh below runs on a newly
 * created UserApiCalls.
 */
class DeleteGoalCallback(listener: UserApiCalls.UserListener): f_2<LeaderboardResponseWrapper> {
    private val listener = listener

    override fun onFailure(call: d_2<LeaderboardResponseWrapper>, t: Throwable) {
        listener.onFailure(-44, "The error " + t.stackTrace.toString())
        a.b("we are a failutre " + t.localizedMessage.toString())
        a.b("we are a failutre " + t.message.toString())
        a.b("we are a failutre " + t.cause.toString())
        a.b("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(
        call: d_2<LeaderboardResponseWrapper>,
        response: t<LeaderboardResponseWrapper>
    ) {
        a.b("We have a response of " + response.b())
        a.b("We have a response of " + response.f())

        // listener.onSuccess waits for the user refresh. If the refresh fails, only a log line is
        // written.
        if(response.f()) {

            a.b("we are hella successful")

            // refresh the user after the goal was deleted
            UserApiCalls().refreshUserAfterActivity(object : UserApiCalls.UserListener{
                override fun onSuccess() {
                    listener.onSuccess()
                }

                override fun onStarted() {
                    a.b("Started to refresh")
                }

                override fun onFailure(status: Int, errorMessage: String?) {
                    a.b("Failed to post event")
                }

            })

        } else {
            listener.onFailure(-11, "error occured")
            // The whole a() value is logged here, not its metadata as in the event callbacks.
            a.b("We log an error of " + response.a())
        }

    }

}
