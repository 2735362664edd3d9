package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for the leaderboard endpoints. The suspend methods return the converted body
 * and throw on a non-2xx status or a network failure. The methods returning Call send nothing
 * until the caller runs execute or enqueue. A path starting with a slash replaces any path on the
 * base URL.
 */
interface LeaderboardApiService {

    /**
     * Get the available leaderboards.
     *
     * @return An object containing a list of available leaderboard names.
     */
    @GET(value= "/v1/campaigns/{campaignId}/leaderboardnames")
    suspend fun getCampaignLeaderboardNames(
        @Path(value = "campaignId") campaignId: Int
    ): LeaderboardNamesWrapper

    /**
     * Get the leaderboard groups for a given leaderboard.
     *
     * @param(campaignId) The id of the campaign.
     * @param(leaderboardId) The id of the leaderboard groups to return.
     */
    @GET(value="/v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboardgroups")
    suspend fun getAvailbleLeaderboardGroups(
        @Path(value = "campaignId") campaignId: Int,
        @Path("leaderboardId") leaderboardId: Int,
        @Query("userId") userSid: Int,
    ) : LeaderboardGroupsWrapper


    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL and keeps
     * any path segments the base URL has, unlike the other endpoints here. With no return type the
     * response body is discarded, but an error status still throws.
     */
    @POST(value = "v1/users/{userId}/leaderboardGroups")
    suspend fun addUserToLeaderboardGroup(
        @Path(value = "userId") userId: Int,
        @Body leaderboardGroupBod: LeaderboardGroupBody
    )

    /**
     * Returned the paged the leaderboard entities for a given leaderboard group.
     *
     * @param(campaignId) The id of the campaign.
     * @param(leaderboardId) The id of the leaderboard.
     * @param(page) The page to return.
     *
     * @return An object containing the leaderboard entities and paging data.
     */
    @GET(value="/v1/campaigns/{campaignId}/leaderboardnames/{leaderboardId}/leaderboards")
    suspend fun getLeaderboardEntites(
        @Path(value = "campaignId") campaignId: Int,
        @Path("leaderboardId") leaderboardId: Int,
        @Query("page") page: Int
    ) : LeaderboardEntities

    /**
     * Gets a personal leaderboard and all users associated with it.
     *
     * @param(userId) The id of the user.
     * @param(campaignId) The id of the campaign.
     *
     * @return A container object for the watched users.
     */
    @GET(value = "/v1/users/{userId}/personalLeaderboard")
    suspend fun getUsersForPersonalLeaderboard(
        @Path("userId") userId: Int,
        @Query("campaignId") campaignId: Int): WatchedUserWrapper

    /**
     * Removes a user at the given id from a user's personal leaderboard.
     *
     * @param(userId) The id of the users whose leaderboard to update.
     * @param(id) The id of the user to remove.
     *
     * @return The updated leaderboard, in embedded form.
     */
    @DELETE(value = "/v1/users/{userId}/personalLeaderboard/{id}")
    fun deleteUsersFromCustomLeaderboard(
        @Path(value = "userId") userId: Int,
        @Path(value = "id") id: Int,
    ): Call<LeaderboardResponseWrapper>

    /**
     * Perform for addition
     */
    @POST(value = "/v1/users/{userId}/personalLeaderboard?")
    fun addUsersToCustomLeaderboard(
        @Path(value = "userId") userId: Int,
        @Body watchedUserId: Map<String, Int>,
        @Query(value = "campaignId") campaignId: Int
    ): Call<LeaderboardResponseWrapper>

    /**
     * Query paged response of users to add to a leaderboard, by email or full name.
     *
     * @return A list of users that match the query.
     */
    @GET(value = "/v1/users")
    fun checkUserForLeaderboardInvite(
        @Query("includeTeamUsers") includeTeamUsers: Boolean,
        @Query("campaignId") campaignId: Int,
        @Query("limit") limit: Int,
        @Query("checkPersonalLBOptOut") checkPersonalLBOptOut: Int,
        @Query("email") email: String,
        @Query("fullname") fullname: String
    ): Call<LeaderboardPagedSearchResults>

    /**
     * Sends the same GET /v1/users request, with the same query names, as
     * checkUserForLeaderboardInvite. Only the declared result type differs, so a change to the
     * path or a parameter name has to be made in both.
     */
    @GET(value = "/v1/users")
    suspend fun checkUserForLeaderboardInviteById(
        @Query("includeTeamUsers") includeTeamUsers: Boolean,
        @Query("campaignId") campaignId: Int,
        @Query("limit") limit: Int,
        @Query("checkPersonalLBOptOut") checkPersonalLBOptOut: Int,
        @Query("email") email: String,
        @Query("fullname") fullname: String
    ): LeaderboardPagedSearchResults

    /**
     * Search for teams to add to a leaderboard.
     *
     * @param(teamName) The name of the team.
     * @param(captain) The captain of the team.
     * @param(campaignId) The campaign id.
     *
     * @return A paged response containing a list of matching teams.
     */
    @GET(value = "/v1/teams")
    fun checkTeamToAddToLeaderboard(
        @Query("teamName") teamName: String,
        @Query("captain") captain: String,
        @Query("campaignId") campaignId: Int
    ): Call<LeaderboardPagedTeamResults>

    /**
     * Add a team to a leaderboard.
     *
     * @param(userId) The sid of the user.
     * @param(campaignId) The id of the campaign.
     *
     * @return A paged response of teams on the leaderboard.
     */
    @POST(value = "/v1/users/{userId}/personalTeamLeaderboard")
    fun addTeamsToCustomLeaderboard(
        @Path(value = "userId") userId: Int,
        @Query(value = "campaignId") campaignId: Int,
        @Query(value = "teamId") teamId: Int
    ): Call<LeaderboardResponseWrapper>
    /**
     * Remove a team from the leaderboard.
     *
     * @param(userId) The sid of the user.
     * @param(teamId) The id of the team to remove.
     * @param(campaignId) The id of the campaign.
     *
     * @return A paged response of teams on the leaderboard.
     */
    @DELETE(value = "/v1/users/{userId}/personalTeamLeaderboard/{teamId}")
    fun deleteTeamFromCustomTeamLeaderboard(
        @Path(value = "userId") userId: Int,
        @Path(value = "teamId") teamId: Int,
        @Query(value = "campaignId") campaignId: Int
    ): Call<LeaderboardResponseWrapper>
}
