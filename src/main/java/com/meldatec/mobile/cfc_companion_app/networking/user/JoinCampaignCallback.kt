package com.meldatec.mobile.cfc_companion_app.networking.user

import h.d_2
import h.f_2
import h.t
import i.a.a

/**
 * There is no refresh step, so listener is told as soon as response.f() is checked.
 */
class JoinCampaignCallback(listener: UserApiCalls.UserListener): f_2<Void> {
    private val listener = listener
    override fun onFailure(call: d_2<Void>, t: Throwable) {
        listener.onFailure(-44, "The error " + t.stackTrace.toString())
        a.b("we are a failutre " + t.localizedMessage.toString())
        a.b("we are a failutre " + t.message.toString())
        a.b("we are a failutre " + t.cause.toString())
        a.b("we are a failutre " + t.stackTrace.toString())
    }

    override fun onResponse(call: d_2<Void>, response: t<Void>) {
        a.b("We have a response of " + response.b())
        a.b("We have a response of " + response.f())

        if(response.f()) {
            // listener is notified before the log line is written.
            listener.onSuccess()
            a.b("we are hella successful")
        } else {
            listener.onFailure(-11, "error occured")
            a.b("We log an error of " + response.a())
        }
    }
}
