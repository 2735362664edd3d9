package com.meldatec.mobile.cfc_companion_app.networking.team

object TeamApi {
    /**
     * The service is built on first access; !! throws if no authenticated request is returned.
     */
    val retrofitService : TeamApiService by lazy { retrofitclient.createAuthenticatedRequest()!!.b(TeamApiService::class.java)  }
}
