/*
 * Builds endpoint URL strings for team, membership and leaderboard requests; it sends nothing
 * itself. Every function starts from baseURL and fills in path segments and query parameters,
 * mostly from the user, team and campaign ids kept in shared preferences. Those ids are read
 * through getters on each call, so they must be stored before building URLs that depend on them.
 * Team names pass through Networking helpers before being placed in a query.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

import com.meldatec.mobile.cfc_companion_app.AppConfig
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.networking.Networking

class TeamURLs {
    companion object {
        /**
         * These are read on each access, so values stored later reach these URLs.
         */
        private val baseURL get() = AppConfig.server("https://api.service.example")

        // Values stored in the shared preferences take precedence over the arguments passed in.
        private val prefuserId: String get() = CfcAppBase.getSharedPrefsInstance().userSid
        private val prefteamId: String get() = CfcAppBase.getSharedPrefsInstance().teamId.toString()
        private val prefcampaignId: String get() = CfcAppBase.getSharedPrefsInstance().campaignId

        /**
         * The cleaned name is wrapped in %25, the percent-encoding of a literal percent sign, and
         * sent as both teamName and captain, so the same text is queried against both the team
         * name and the captain.
         */
        fun checkTeamExists(teamName: String): String {
            return "${baseURL}/v1/teams?teamName=%25${Networking.cleanTeamName(teamName)}%25&captain=%25${Networking.cleanTeamName(teamName)}%25&campaignId=${prefcampaignId}"
        }

        fun checkExistantTeams(teamName: String, campaignId: Int): String {
            // The query string is built once and reused for both captain and teamName; here
            // campaignId comes first in the query, unlike in checkTeamExists.
            val queryString = Networking.generateQueryString(teamName)
            return "${baseURL}/v1/teams?campaignId=${prefcampaignId ?: campaignId ?: -1}&captain=$queryString&teamName=$queryString"
        }

        fun createTeam(campaignId: Int): String {
            return "${baseURL}/v1/teams?campaignId=${prefcampaignId ?: campaignId ?: -1}"
        }

        fun editTeam(teamId: Int): String {
            return "${baseURL}/v1/teams/${prefteamId ?: teamId ?: -1}"
        }

        fun getTeamMembers(teamId: Int): String {
            return "${baseURL}/v1/teams/${prefteamId ?: teamId ?: -1}/members"
        }

        fun getTeamInvitations(teamId: Int): String {
            return "${baseURL}/v1/teams/${prefteamId ?: teamId ?: -1}/teaminvitations"
        }

        /**
         * Unlike the other functions taking teamId, this one puts the argument straight into the
         * path instead of reading the stored team id, so the path names whichever team the caller
         * passes.
         */
        fun createRequestToJoinTeam(teamId: Int): String {
            return "${baseURL}/v1/teams/${teamId}/memberrequests"
        }

        fun getTeamRequests(teamId: Int): String {
            return "${baseURL}/v1/teams/${prefteamId ?: teamId ?: -1}/memberrequests"
        }

        fun getTeamStats(teamId: Int): String {
            return "${baseURL}/v1/teams/${prefteamId ?: teamId ?: -1}/stats"
        }

        fun getTeamActivity(teamId: Int): String {
            return "${baseURL}/v1/teams/${prefteamId ?: teamId ?: -1}/activities"
        }

        /**
         * Asks leaderboard 1 for a single entry filtered by user; the extra random parameter from
         * Networking.generateRandomHash is the only difference in form from
         * getUsersPersonalTeamStats, which asks leaderboard 2.
         */
        fun getTeamMemberCheckfromUser(userId: Int, campaignId: Int): String {
            return "${baseURL}/v1/campaigns/${prefcampaignId ?: campaignId ?: -1}/leaderboardnames/1/leaderboards?size=1&userId=${prefuserId ?: userId ?: -1}&random=${Networking.generateRandomHash()}"
        }

        fun getUsersPersonalTeamStats(userId: Int, campaignId: Int): String {
            return "${baseURL}/v1/campaigns/${prefcampaignId ?: campaignId ?: -1}/leaderboardnames/2/leaderboards?size=1&userId=${prefuserId ?: userId ?: -1}"
        }

        fun usersTeam(userId: Int, campaignId: Int): String {
            return "${baseURL}/v1/teams?campaignId=${prefcampaignId ?: campaignId ?: -1}&userFilter=${prefuserId ?: userId ?: -1}"
        }

        /**
         * Returns exactly the same URL as usersTeam.
         */
        fun getUsersTeam(userId: Int, campaignId: Int): String {
            return "${baseURL}/v1/teams?campaignId=${prefcampaignId ?: campaignId ?: -1}&userFilter=${prefuserId ?: userId ?: -1}"
        }

        /**
         * The user id follows members in the path, addressing one membership of the team.
         */
        fun leaveTeam(teamId: Int, userId: Int): String {
            return "${baseURL}/v1/teams/${prefteamId ?: teamId ?: -1}/members/${prefuserId ?: userId ?: -1}"
        }

        fun campaignTeams(campaignId: Int): String {
            return "${baseURL}/v1/teams?campaignId=${prefcampaignId ?: campaignId ?: -1}"
        }
    }
}
