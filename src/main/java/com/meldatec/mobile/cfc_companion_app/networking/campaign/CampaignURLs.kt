/*
 * Builds the REST endpoint URLs for client, campaign and leaderboard requests as plain strings
 * under the configured server base; no request is sent here. Most builders take ids as arguments
 * but prefer the user, client or campaign id held in the shared preferences, read on each call.
 * The stored value wins whenever it is not null.
 */
package com.meldatec.mobile.cfc_companion_app.networking.campaign

import com.meldatec.mobile.cfc_companion_app.AppConfig
import com.meldatec.mobile.cfc_companion_app.CfcAppBase

/*--- Campaign Calls ---*/
class CampaignURLs {
    /**
     * Members sit in the companion object, so callers use CampaignURLs.checkOpenCampaign(...) and
     * the like without creating an instance.
     */
    companion object {

        // region ################# Base Data #################
        private val baseURL get() = AppConfig.server("https://meldatec.globalfitnesschallenge.com")
        /**
         * Read on every use, so later changes to the stored values
         * are seen by these builders.
         */
        private val prefUserId get() = CfcAppBase.getSharedPrefsInstance().userSid
        private val prefClientId get() = CfcAppBase.getSharedPrefsInstance().clientId
        private val prefCampaignId get() = CfcAppBase.getSharedPrefsInstance().campaignId
        // endregion ################# Base Data #################

        // region ################# Non Dynamic Data #################
        fun getClientFromDomain(domain: String): String {
            // The domain is appended to the query as given, with no encoding; for example, domain
            // "shop" gives baseURL followed by "/v1/domain/?name=shop".
            val url = "$baseURL/v1/domain/?name=$domain"
            return url
        }

        fun checkOpenCampaign(client: Int): String {

            // The stored client id wins, and the argument is used only when the stored value is
            // null. With no stored id and client 12, this yields baseURL +
            // "/v1/clients/12/campaigns?status=open".
            val clientId = prefClientId ?: client ?: -1
            val url = "$baseURL/v1/clients/$clientId/campaigns?status=open"
            return url
        }

        fun checkRegCodeForClient(regCode: String): String {
            val url = "$baseURL/v1/clients?mobileRegCode=$regCode"
            return url
        }

        fun checkCampaignInfoURL(): String {
            val fixUrl = baseURL.replace("https://", "", ignoreCase = true)
            val url = "$baseURL/v1/campaigns?domain=$fixUrl"
            return url
        }

        fun inviteRelativeToChallenge(client: Int): String {
            val clientId = prefClientId ?: client ?: -1
            val url = "$baseURL/v1/clients/$clientId/invitees"
            return url
        }

        fun campaignActivities(campaignId: Int): String {
            // Unlike the other campaign builders, this one uses the argument directly and never
            // consults the stored campaign id.
            val url = "$baseURL/v1/eventtypes?campaignId=$campaignId"
            return url
        }

        fun campaignMMEGoals(campaign: Int): String {
            val id = prefCampaignId ?: campaign ?: -1
            val url = "$baseURL/v1/campaigns/$id/campaignGoals"
            return url
        }

        fun campaignDonation(campaign: Int): String {
            val campaignId = prefCampaignId ?: campaign ?: -1
            val url = "$baseURL/v1/campaigns/$campaignId/calculatedDonation/"
            return url
        }

        fun campaignLeadboardNames(user: Int, campaign: Int): String {
            val id = prefCampaignId ?: campaign ?: -1
            val userId = prefUserId ?: user ?: -1
            // The same resolved campaign id fills both the path and the campaignid query
            // parameter.
            val url = "$baseURL/v1/campaigns/$id/leaderboardnames?campaignid=$id&userid=$userId"
            return url
        }

        fun campaignLeaderBoardNamesByGroup(ldbd: Int, campaign: Int): String {
            val id = prefCampaignId ?: campaign ?: -1
            val url =
                "$baseURL/v1/campaigns/$id/leaderboardnames/$ldbd/leaderboardgroups"
            return url
        }

        fun campaignSpecificLeaderBoardNames(ldbd: Int, campaign: Int): String {
            val id = prefCampaignId ?: campaign ?: -1
            val url = "$baseURL/v1/campaigns/$id/leaderboardnames/$ldbd"
            return url
        }

        fun campaignLeaderBoard(ldbd: Int, campaign: Int, user: Int): String {
            val camp = prefCampaignId ?: campaign ?: -1
            val userId = prefUserId ?: user ?: -1
            val url =
                "$baseURL/v1/campaigns/$camp/leaderboardnames/$ldbd/leaderboards?userId=$userId"
            return url
        }

        fun teamLeaderBoard(ldbd: Int, campaign: Int, user: Int): String {
            val camp = prefCampaignId ?: campaign ?: -1
            val userId = prefUserId ?: user ?: -1
            val url =
                "$baseURL/v1/campaigns/$camp/leaderboardnames/$ldbd/leaderboards?size=5&userId=$userId"
            return url
        }

        fun pagedLeaderBoards(
            ldbd: Int,
            campaign: Int,
            pageNumber: Int
        ): String {
            // The page number goes into the query unchanged, and no user id is sent here.
            val camp = prefCampaignId ?: campaign ?: -1
            val url =
                "$baseURL/v1/campaigns/$camp/leaderboardnames/$ldbd/leaderboards?page=$pageNumber"
            return url
        }
        // endregion ################# Non Dynamic Data #################

    }
}
