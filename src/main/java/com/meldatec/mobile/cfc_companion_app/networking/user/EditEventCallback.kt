package com.meldatec.mobile.cfc_companion_app.networking.user

import h.d_2
import h.f_2
import h.t
import i.a.a

/**
 * Confirm that an edit event call has been successful
 */
class EditEventCallback(callsIn: UserApiCalls, listener: UserApiCalls.UserListener): f_2<EventResponseWrapper> {
    /**
     * calls must be the instance that performs refreshUserAfterActivity once the edit succeeds.
     */
    private val calls = callsIn
    private val listener = listener

    /**
     * Thrown failures use status -44, separate from the -11 used when response.f() is false.
     */
    override fun onFailure(call: d_2<EventResponseWrapper>, t: Throwable) {
        listener.onFailure(-44, "The error " + t.stackTrace.toString())
        a.b("we are a failutre " + t.localizedMessage.toString())
        a.b("we are a failutre " + t.message.toString())
        a.b("we are a failutre " + t.cause.toString())
        a.b("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(
        call: d_2<EventResponseWrapper>,
        response: t<EventResponseWrapper>
    ) {
        a.b("We have a response of " + response.a())
        a.b("We have a response of " + response.b())
        a.b("We have a response of " + response.f())
        a.b("We have a response of " + response.a())

        if(response.f()) {
            a.b("we are hella successful")

            a.b("WE HAVE MADE IT HERE")
            // The refresh runs before listener is told, so success reaches listener only with
            // refreshed user data. A failed refresh is only logged and listener is not called.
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
            // a() is nullable, so metadata is read through a safe call.
            a.b("We log an error of " + response.a()?.metadata)
        }
    }
}
