package com.meldatec.mobile.cfc_companion_app.networking.user

import h.d_2
import h.f_2
import h.t
import i.a.a

/**
 * Reports success only after refreshUserAfterActivity succeeds. A failed refresh is only logged,
 * so listener hears nothing.
 */
class DeleteEventCallback(callsIn: UserApiCalls, listener: UserApiCalls.UserListener): f_2<EventResponseWrapper> {
    private val calls = callsIn
    private val listener = listener
    override fun onFailure(call: d_2<EventResponseWrapper>, t: Throwable) {
        // Status -44 is for thrown failures and -11 for responses where f() is false, so callers
        // can tell the two apart.
        listener.onFailure(-44, "The error " + t.stackTrace.toString())
        a.b("we are a failutre " + t.localizedMessage.toString())
        a.b("we are a failutre " + t.message.toString())
        a.b("we are a failutre " + t.cause.toString())
        a.b("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(call: d_2<EventResponseWrapper>, response: t<EventResponseWrapper>) {
        a.b("We have a response of " + response.a())
        a.b("We have a response of " + response.b())
        a.b("We have a response of " + response.f())
        a.b("We have a response of " + response.a())

        if(response.f()) {
            a.b("we are hella successful")

            a.b("WE HAVE MADE IT HERE")
            calls.refreshUserAfterActivity(object : UserApiCalls.UserListener{
                override fun onFailure(status: Int, errorMessage: String?) {
                    a.b("Failed to post event")
                }

                override fun onStarted() {
                    a.b("Started to refresh")
                }

                override fun onSuccess() {
                    a.b("WE SUCCEED THE: POST EVENT CALL")
                    listener.onSuccess()

                }
            })
        } else {
            listener.onFailure(-11, "error occured")
            // a() is nullable here, so the safe call keeps this log line from throwing after
            // listener has already been told.
            a.b("We log an error of " + response.a()?.metadata)
        }
    }
}
