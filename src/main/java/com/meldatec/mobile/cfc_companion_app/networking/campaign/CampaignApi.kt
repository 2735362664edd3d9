/*
 * Exposes one CampaignApiService, built lazily from the networking client's authenticated Retrofit
 * instance.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import com.meldatec.mobile.cfc_companion_app.networking.Networking

val retrofitclient = Networking.retrofitclient

object CampaignApi {
    val retrofitService: CampaignApiService by lazy {
        // Throws if createAuthenticatedRequest returns null.
        retrofitclient.createAuthenticatedRequest()!!.create(CampaignApiService::class.java)
    }
}
