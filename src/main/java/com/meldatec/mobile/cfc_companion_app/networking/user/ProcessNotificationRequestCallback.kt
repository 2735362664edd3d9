package com.meldatec.mobile.cfc_companion_app.networking.user

import h.d_2
import h.f_2
import h.t
import i.a.a

/**
 * calls is used for refreshNotifications rather than a user refresh. listener hears success only
 * once that refresh succeeds.
 */
class ProcessNotificationRequestCallback(callsIn: UserApiCalls, listener: UserApiCalls.UserListener): f_2<Void> {
    private val calls = callsIn
    private val listener = listener

    override fun onFailure(call: d_2<Void>, t: Throwable) {
        // Thrown failures use -44, and responses where f() is false use -11.
        listener.onFailure(-44, "The error " + t.stackTrace.toString())
        a.b("we are a failutre " + t.localizedMessage.toString())
        a.b("we are a failutre " + t.message.toString())
        a.b("we are a failutre " + t.cause.toString())
        a.b("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(call: d_2<Void>, response: t<Void>) {
        a.b("We have a response of " + response.a())
        a.b("We have a response of " + response.b())
        a.b("We have a response of " + response.f())
        a.b("We have a response of " + response.a())

        if(response.f()) {

            a.b("we are hella successful")
            //we need to refresh the notifications

            calls.refreshNotifications(object : UserApiCalls.UserListener{
                // A failed notification refresh is only logged. listener gets neither onSuccess
                // nor onFailure.
                override fun onFailure(status: Int, errorMessage: String?) {
                    a.b("Failed to post event")
                }

                override fun onStarted() {
                    a.b("Started to refresh")
                }

                override fun onSuccess() {
                    a.b("we succeed at the refresh")
                    listener.onSuccess()
                }
            })


        } else {
            listener.onFailure(-11, "error occured")
        }
    }
}
