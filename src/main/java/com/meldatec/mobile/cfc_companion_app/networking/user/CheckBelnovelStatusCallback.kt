package com.meldatec.mobile.cfc_companion_app.networking.user

import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.SyncStatus
import h.d_2
import h.f_2
import h.t
import i.a.a

/**
 * Reports to listener only after two steps: this call, then refreshOnlyUser. If that refresh
 * fails, the failure is only logged and listener is never called.
 */
class CheckBelnovelStatusCallback(callsIn: UserApiCalls, listener: UserApiCalls.UserListener): f_2<SyncStatus> {
    private val calls = callsIn
    private val listener = listener

    override fun onFailure(call: d_2<SyncStatus>, t: Throwable) {
        // Thrown failures use status -44. A response where f() is false uses -11 instead.
        listener.onFailure(-44, "The error " + t.stackTrace.toString())
        a.b("we are a failutre " + t.localizedMessage.toString())
        a.b("we are a failutre " + t.message.toString())
        a.b("we are a failutre " + t.cause.toString())
        a.b("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(call: d_2<SyncStatus>, response: t<SyncStatus>) {
        a.b("We have a response of " + response.a())
        a.b("We have a response of " + response.b())
        a.b("We have a response of " + response.f())
        a.b("We have a response of " + response.a())

        if(response.f()) {

            a.b("we are hella successful")

            a.b("WE HAVE MADE IT HERE")
            // Only the user is refreshed here, not the activity refresh that the event callbacks
            // use.
            calls.refreshOnlyUser(object : UserApiCalls.UserListener{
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
        }
    }
}
