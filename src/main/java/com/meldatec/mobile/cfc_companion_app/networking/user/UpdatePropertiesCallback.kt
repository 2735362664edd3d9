package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import i.a.a

/**
 * Success goes straight to the listener, and no refresh follows.
 */
class UpdatePropertiesCallback(private val listener: UserApiCalls.UserListener) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        // -44 means no HTTP response arrived. A non-2xx reply reports -11 instead.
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
        // Any 2xx status counts as success. The Void body plays no part.
        if (response.isSuccessful){
            a.b("we are hella successful")
            listener.onSuccess()
        } else{
            listener.onFailure(-11, "error occured")
            a.b("We log an error of " + (response.body()))
        }
    }
}
