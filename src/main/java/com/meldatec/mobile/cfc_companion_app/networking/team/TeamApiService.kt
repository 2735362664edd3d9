package com.meldatec.mobile.cfc_companion_app.networking.team

import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.InviteUserObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Team api service will used to make network calls related to actions of teams
 */
interface TeamApiService {

    /**
     * retrieves a team
     * @param teamId team ID to retrieve
     * @return [CompleteTeamWrapper]
     */
    @GET("/v1/teams/{teamId}")
    suspend fun getTeam(@Path("teamId") teamId: Int): CompleteTeamWrapper

    /**
     * gets a list of teams that matches to a list of users restrictions
     * @param campaignId the current campaign ID
     * @param userId user ID to filter by
     * @return [TeamWrapper1]
     */
    @GET("/v1/teams")
    suspend fun getTeamList(
        @Query("campaignId") campaignId: Int,
        @Query("userFilter") userId: Int
    ): TeamWrapper1

    /**
     * gets the team and team members from a users personal leaderboard
     * @param userId user ID to retrieve team details from
     * @param campaignId ID of campaign to retrieve team details from
     * @return [WatchedTeamWrapper]
     */
    @GET("/v1/users/{userId}/personalTeamLeaderboard")
    suspend fun getPersonalTeamLeaderboard(
        @Path("userId") userId: Int,
        @Query("campaignId") campaignId: Int
    ): WatchedTeamWrapper

    /**
     * gets the teams of a campaign with their activities
     * @param campaignId current campaign ID
     * @param userFilter user ID for the current user
     * @return List of [Team]
     */
    @GET("/v1/teams")
    suspend fun getTeamActivities(
        @Query("campaignId") campaignId: Int,
        @Query("userFilter") userFilter: Int
    ): List<Team>

    /**
     * gets the members of a team
     * @param teamId ID of the team to retrieve team members from
     * @return [TeamMemberWrapper]
     */
    @GET("/v1/teams/{teamId}/members")
    suspend fun getTeamMembers(@Path("teamId") teamId: Int): TeamMemberWrapper

    /**
     * delete a specified team
     * @param teamId ID of the team to delete
     * @param xsrfID XSRF token from logging in
     * @param refreshToken Auth token from logging in
     * @param deviceID The device id of this app
     * @return [EditTeamResponseWrapper]
     */
    @DELETE("/v1/teams/{teamId}")
    fun deleteTeam(
        @Path("teamId") teamId: Int,
        @Header("Authorization") refreshToken: String,
        @Header("X-XSRF-TOKEN") xsrfID: String,
        @Header("X-DEVICE-TOKEN") deviceID: String
    ): Call<EditTeamResponseWrapper>

    /**
     * gets the stats of a team
     * @param teamId team ID to retrieve team stats from
     * @return [StatsWrapper]
     */
    @GET("/v1/teams/{teamId}/stats")
    suspend fun getTeamStats(@Path("teamId") teamId: Int): StatsWrapper

    /**
     * gets a list of users with team details
     * @param campaignId current campaign ID
     * @param size number of team members to retrieve
     * @param userId user ID of the current user
     * @param random random selection flag
     * @return List of [TeamScoreCard]
     */
    @GET("/v1/campaigns/{campaignId}/leaderboardnames/1/leaderboards")
    suspend fun getTeamMembersData(
        @Path("campaignId") campaignId: Int,
        @Query("size") size: Int,
        @Query("userId") userId: Int,
        @Query("random") random: Int
    ): List<TeamScoreCard>

    /**
     * gets a list of teams with team stats
     * @param campaignId current campaign ID
     * @param size number of team stats to retrieve
     * @param userId user ID of current user
     * @return [TeamStatsWrapper1]
     */
    @GET("/v1/campaigns/{campaignId}/leaderboardnames/2/leaderboards")
    suspend fun getTeamScorecardStats(
        @Path("campaignId") campaignId: Int,
        @Query("userId") userId: Int,
        @Query("size") size: Int
    ): TeamStatsWrapper1

    /**
     * gets the requests to join a team
     * @param teamId team ID of the team the requests were made to
     * @return List of [TeamMemberRequests]
     */
    @GET("/v1/teams/{teamId}/memberrequests")
    suspend fun getRequestsToJoinTeam(@Path("teamId") teamId: Int): List<TeamMemberRequests>

    /**
     * gets total number of teams for a campaign
     * @param campaignId current campaign ID
     * @param size the number of teams to retrieve
     * @param userId user ID for the current user
     * @return [TeamCountWrapper1]
     */
    @GET("/v1/campaigns/{campaignId}/leaderboardnames/2/leaderboards")
    suspend fun getTeamsCount(
        @Path("campaignId") campaignId: Int,
        @Query("userId") userId: Int,
        @Query("size") size: Int
    ): TeamCountWrapper1

    /**
     * checks for existing teams matching a captain and a team name
     * @param campaignId current campaign ID
     * @param captain captain to filter by
     * @param teamName name of team
     * @return [TeamToJoinWrapper1]
     */
    @GET("/v1/teams")
    fun checkExistantTeams(
        @Query("campaignId") campaignId: Int,
        @Query("captain") captain: String,
        @Query("teamName") teamName: String
    ): Call<TeamToJoinWrapper1>

    /**
     * creates a new team
     * @param refreshToken Auth token from logging in
     * @param xsrfID XSRF token from logging in
     * @param campaignId current campaign ID
     * @param createBody information needed to create new team
     * @param deviceID The device id of this app
     * @return [JoinTeamResponseWrapper]
     */
    @POST("/v1/teams")
    fun createNewTeam(
        @Query("campaignId") campaignId: Int,
        @Header("Authorization") refreshToken: String,
        @Header("X-XSRF-TOKEN") xsrfID: String,
        @Header("X-DEVICE-TOKEN") deviceID: String,
        @Body createBody: CreateTeamPostBody
    ): Call<JoinTeamResponseWrapper>

    /**
     * creates a new team member request
     * @param teamId current team ID
     * @param teamJoinBody information needed to create a new team member request
     * @param refreshToken Auth token from logging in
     * @param xsrfID XSRF token from logging in
     * @param deviceID The device id of this app
     * @return [JoinTeamResponseWrapper]
     */
    @POST("/v1/teams/{teamId}/memberrequests")
    fun createMemberRequestFor(
        @Path("teamId") teamId: Int,
        @Header("Authorization") refreshToken: String,
        @Header("X-XSRF-TOKEN") xsrfID: String,
        @Header("X-DEVICE-TOKEN") deviceID: String,
        @Body teamJoinBody: JoinTeamPostBody
    ): Call<JoinTeamResponseWrapper>

    /**
     * gets the current users team invitation objects
     * @param teamId current team ID
     * @return List of [TeamInviationRequests]
     */
    @GET("/v1/teams/{teamId}/teaminvitations")
    suspend fun getTeamInvitations(@Path("teamId") teamId: Int): List<TeamInviationRequests>

    /**
     * creates team invitation objects
     * @param teamId current team ID
     * @param basememberRequest [InviteUserObject] information to invite new team member
     * @return no return message
     */
    @POST("/v1/teams/{teamId}/memberrequests")
    fun createTeamInvitationFor(
        @Path("teamId") teamId: Int,
        @Body basememberRequest: InviteUserObject
    ): Call<Void>

    /**
     * leaves current team
     * @param refreshToken Auth token from logging in
     * @param xsrfID XSRF token from logging in
     * @param deviceID The device id of this app
     * @param teamId current team ID
     * @param userId current user ID
     * @return [EditTeamResponseWrapper]
     */
    @DELETE("/v1/teams/{teamId}/members/{userId}")
    fun leaveTeam(
        @Path("teamId") teamId: Int,
        @Path("userId") userId: Int,
        @Header("Authorization") refreshToken: String,
        @Header("X-XSRF-TOKEN") xsrfID: String,
        @Header("X-DEVICE-TOKEN") deviceID: String
    ): Call<EditTeamResponseWrapper>

    /**
     * allows the current user to accept new team members
     * @param baseMemeberAcceptance [BaseMemberAcceptance] necessary information to accept member
     * @param teamId current team ID
     * @return boolean
     */
    @PUT("/v1/teams/{teamId}/memberrequests")
    suspend fun acceptMemberRequestFor(
        @Path("teamId") teamId: Int,
        @Body baseMemeberAcceptance: BaseMemberAcceptance
    ): Boolean

    /**
     * update a team in the backend
     * @param xsrfID XSRF token from logging in
     * @param refreshToken Auth token from logging in
     * @param deviceID The device id of this app
     * @param teamId current team ID
     * @param teamBody [UpdateTeamPostBody] contains information to update team
     * @return [UpdateTeamResponseWrapper]
     */
    @PUT("/v1/teams/{teamId}")
    fun updateTeam(
        @Path("teamId") teamId: Int,
        @Header("Authorization") refreshToken: String,
        @Header("X-XSRF-TOKEN") xsrfID: String,
        @Header("X-DEVICE-TOKEN") deviceID: String,
        @Body teamBody: UpdateTeamPostBody
    ): Call<UpdateTeamResponseWrapper>

}
