package com.meldatec.mobile.cfc_companion_app.networking.user

import com.meldatec.mobile.cfc_companion_app.networking.RetrofitNative

object UserRefreshApi {
    // Created on first use from the authentication request client.
    val retrofitRefreshService: UserApiService by lazy {
        val client = RetrofitNative().createAuthentionRequest()
        // Throws NullPointerException on first access if the client comes back null.
        client!!.create(UserApiService::class.java)
    }
}
