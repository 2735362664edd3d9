package com.meldatec.mobile.cfc_companion_app.networking.campaign

object CampaignApi {
    /**
     * Built on first access. Throws if createAuthenticatedRequest returns null.
     */
    val retrofitService: CampaignApiService by lazy {
        retrofitclient.createAuthenticatedRequest()!!.create(CampaignApiService::class.java)
    }
}
