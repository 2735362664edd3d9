package com.meldatec.mobile.cfc_companion_app.networking.user

import h.d_2
import h.f_2
import h.t
import i.a.a

/**
 * The same flow as the edit and delete callbacks: success reaches listener only after
 * refreshUserAfterActivity succeeds.
 */
class PostEventCallback(callsIn: UserApiCalls, listener: UserApiCalls.UserListener): f_2<EventResponseWrapper> {
    private val calls = callsIn
    private val listener = listener

    override fun onFailure(call: d_2<EventResponseWrapper>, t: Throwable) {
        // Status -44 marks a thrown failure. Status -11 below marks a response where f() is false.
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
                // If this refresh fails, the failure is only logged and listener is never called.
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
            // a() is nullable, so metadata is read through a safe call after listener has been
            // told.
            a.b("We log an error of " + response.a()?.metadata)
        }
    }
}
