package com.meldatec.mobile.cfc_companion_app.networking.campaign

import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.Leaderboard
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardEntities
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardGroup
import com.meldatec.mobile.cfc_companion_app.networking.user.EventTypeWrapper

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

// These are all endpoints for the CFC Challenge Backend Server
interface CampaignApiService {

    // /v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboards?userId=z
    // Return all the leaderboard items that match this criteria
    // returns LeaderboardEntities
    @GET("/v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboards")
    suspend fun getSpecificCampaignLeaderboards (
        @Path("campaignId") campaignId : Int,
        @Path("leaderboardId") leaderboardId : Int,
        @Query("userId") userId : Int
    ) : LeaderboardEntities

    // /v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboards?userId=z&size=y
    // Return all the team leaderboard items that match this criteria
    // returns LeaderboardEntities
    @GET("/v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboards")
    suspend fun getSpecificTeamLeaderboards (
        @Path("campaignId") campaignId : Int,
        @Path("leaderboardId") leaderboardId : Int,
        @Query("userId") userId : Int,
        @Query("size") size : Int
    ) : LeaderboardEntities

    // /v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboards?page=x&size=y
    // Return all the leaderboard items that match this criteria in a paginated way
    // returns LeaderboardEntities
    @GET("/v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboards")
    fun getPagedCampaignLeaderboards (
        @Path("campaignId") campaignId : Int,
        @Path("leaderboardId") leaderboardId : Int,
        @Query("page") page : Int,
        @Query("size") size : Int
    ) : Call<LeaderboardEntities>

    // /v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboards?userId=z
    // Return the leaderboard items for this user
    // returns LeaderboardEntities
    @GET("/v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboards")
    fun getCampaignLeaderboardsFindMe (
        @Path("campaignId") campaignId : Int,
        @Path("leaderboardId") leaderboardId : Int,
        @Query("userId") userId: Int
    ) : Call<LeaderboardEntities>

    // /v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboards?userId=z&size=y
    // Return the team leaderboard items for this user
    // returns LeaderboardEntities
    @GET("/v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboards")
    fun getTeamLeaderboardsFindMe (
        @Path("campaignId") campaignId : Int,
        @Path("leaderboardId") leaderboardId : Int,
        @Query("userId") userId : Int,
        @Query("size") size : Int
    ) : Call<LeaderboardEntities>

    // /v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboardgroups
    // returns List<LeaderboardGroup>
    // Return all Group objects that belong to a leaderboard
    @GET("/v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboardgroups")
    suspend fun getCampaignLeaderboardGroups(
        @Path("campaignId") campaignId : Int,
        @Path("leaderboardId") leaderboardId : Int,
    ) : List<LeaderboardGroup>?

    // /v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}
    // returns Leaderboard
    // Returns the leaderboard with an id of leaderboardId
    @GET("/v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}")
    suspend fun getCampaignLeaderboard(
        @Path("campaignId") campaignId : Int,
        @Path("leaderboardId") leaderboardId : Int
    ) : Leaderboard?

    // /v1/users/{userId}/campaigns
    // Adds the user defined in the variable to the campaign (challenge) that matches that input
    @POST("/v1/users/{userId}/campaigns")
    suspend fun joinActiveChallenge(
        @Path("userId") userId : Int,
        @Body userBelnovelInfo : Campaign
    ) : Unit

    // /v1/eventtypes
    // returns the event types of a campaign
    @GET("/v1/eventtypes")
    suspend fun getEventTypesFor(
        @Query("campaignId") campaignId : Int
    ) : EventTypeWrapper

    // /v1/users/{userId}/campaigns
    // returns GetClientWrapper1
    // Returns the campaigns of the user with the given status
    @GET("/v1/users/{userId}/campaigns")
    suspend fun getClientFor(
        @Path("userId") userId : Int,
        @Query("status") status : String
    ) : GetClientWrapper1

    // /v1/users/{userId}/campaigns
    // returns CampaignWrapper
    // Returns the campaigns of the user with the given status
    @GET("/v1/users/{userId}/campaigns")
    suspend fun getCampaignFor(
        @Path("userId") userId : Int,
        @Query("status") status : String
    ) : CampaignWrapper

    // /v1/clients/{clientId}/campaigns
    // returns CampaignWrapper
    // Returns the campaigns of the client with the given status
    @GET("/v1/clients/{clientId}/campaigns")
    suspend fun getOpenCampaign(
        @Path("clientId") clientId : Int,
        @Query("status") status : String
    ) : CampaignWrapper


    // /v1/campaigns/{campaignId}/campaignGoals
    // This is used for getting a challenge's goals
    @GET ("/v1/campaigns/{campaignId}/campaignGoals")
    /**
     * Being suspend, this throws HttpException on a non-2xx reply instead of returning a value, so
     * callers must catch it. The same holds for every suspend method here. The methods returning
     * Call report failures through that Call instead.
     */
    suspend fun getCampaignGoals(
        @Path("campaignId") campaignId : Int
    ) : CampaignGoalsWrapper

    // /v1/campaigns/{campaignId}/totalMinutes
    // Get the total number of minutes obtained during a campaign.
    @GET ("/v1/campaigns/{campaignId}/totalMinutes")
    /**
     * The totalMinutes segment is camel case, as is campaignGoals. URL paths are case-sensitive,
     * so keep the casing exactly.
     */
    suspend fun getCommunityMinutes (
        @Path("campaignId") campaignId: Int
    ) : GlobalCommunityMinutes

    // /v1/campaigns/{campaignId}/calculateDonation/
    // Calculate the donation amount for a campaign.
    @GET ("/v1/campaigns/{campaignId}/calculateDonation/")
    /**
     * The trailing slash is part of the path Retrofit sends. Removing it changes the URL the
     * server has to match.
     */
    suspend fun getCampaignDonation (
        @Path("campaignId") campaignId: Int
    ) : DonationObject

    /**
     * Like every path here, this starts with a slash. Retrofit therefore resolves it against the
     * host root, dropping any path part of the base URL.
     */
    @GET ("/v1/domain/{client}")
    /**
     * /v1/domain/{client}. The client id is written into the path as a decimal integer, and the
     * reply is read as DomainName.
     */
    suspend fun getDomainNameFromClientId (
        @Path("client") client: Int
    ) : DomainName

    // /v1/clients/{clientId}/invitees
    @POST("/v1/clients/{clientId}/invitees")
    suspend fun inviteUserToChallenge(
        @Path("clientId") clientId : Int,
        @Body theBody : Map<String, String>
    ) : Unit
}
