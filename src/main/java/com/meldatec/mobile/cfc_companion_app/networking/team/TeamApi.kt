/*
 * Exposes one shared TeamApiService that Retrofit builds from the app's authenticated client.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.RetrofitNative

val retrofitclient: RetrofitNative = Networking.retrofitclient

object TeamApi {
    /**
     * Built on first access; the !! throws if no authenticated request builder is returned.
     */
    val retrofitService : TeamApiService by lazy { retrofitclient.createAuthenticatedRequest()!!.create(TeamApiService::class.java)  }
}
