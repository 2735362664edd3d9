package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import com.meldatec.mobile.cfc_companion_app.AppConfig
import com.meldatec.mobile.cfc_companion_app.CfcAppBase

class LeaderboardURLs {
    /**
     * These vals are read each time a URL is built, so shared preferences must be ready
     * before any URL is built.
     */
    companion object {
        private val baseURL get() = AppConfig.server("https://api.example")

        // Read from the shared preferences on each use; these take precedence over the ids passed in
        private val prefuserId: String get() = CfcAppBase.getSharedPrefsInstance().userSid
        private val prefteamId: String get() = CfcAppBase.getSharedPrefsInstance().getTeamId().toString()
        private val prefcampaignId: String get() = CfcAppBase.getSharedPrefsInstance().campaignId

        /**
         * With stored sid 42 and campaign 7 this yields baseURL +
         * "/v1/users/42/personalTeamLeaderboard?campaignId=7".
         */
        fun usersPersonalTeamLeaderboard(campaign: Int, user: Int) =
            baseURL + "/v1/users/${prefuserId ?: user ?: -1}/personalTeamLeaderboard?campaignId=${prefcampaignId ?: campaign ?: -1}"

        fun addToUsersPersonalTeamLeaderboard(campaign: Int, user: Int, team: Int) =
            baseURL + "/v1/users/${prefuserId ?: user ?: -1}/personalTeamLeaderboard?teamId=${prefteamId ?: team ?: -1}&campaignId=${prefcampaignId ?: campaign ?: -1}"

        fun deleteFromUsersPersonalTeamLeaderboard(campaign: Int, user: Int) =
            baseURL + "/v1/users/${prefuserId ?: user ?: -1}/personalTeamLeaderboard?campaignId=${prefcampaignId ?: campaign ?: -1}"

        /**
         * The same user id fills both the owning user segment and the trailing path segment.
         */
        fun removeUsersPersonalLeaderboard(user: Int) =
            baseURL + "/v1/users/${prefuserId ?: user ?: -1}/personalLeaderboard/${prefuserId ?: user ?: -1}"

        fun usersPersonalLeaderboard(campaign: Int, user: Int) =
            baseURL + "/v1/users/${prefuserId ?: user ?: -1}/personalLeaderboard?campaignId=${prefcampaignId ?: campaign ?: -1}"

    }
}
