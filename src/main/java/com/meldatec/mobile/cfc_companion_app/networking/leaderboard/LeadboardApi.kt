/*
 * Exposes a single LeaderboardApiService, created lazily on first use from retrofitclient's
 * authenticated request.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

object LeadboardApi {
    val retrofitService: LeaderboardApiService by lazy { retrofitclient.createAuthenticatedRequest()!!.create(LeaderboardApiService::class.java) }
}
