package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.annotation.Keep

import com.meldatec.mobile.cfc_companion_app.domain.preAuth.UserRegistration
import com.meldatec.mobile.cfc_companion_app.networking.campaign.ActivityMinutes
import com.meldatec.mobile.cfc_companion_app.networking.campaign.Campaign
import com.meldatec.mobile.cfc_companion_app.networking.campaign.ClientDomainWrapper
import com.meldatec.mobile.cfc_companion_app.networking.campaign.Incentive
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardResponseWrapper
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationModelWrapper
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationPostBody
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.PropertyQuestionWrapper
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.RegionWrapper
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.SyncStatus

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface UserApiService {
    /**
     * get the email address of a verified user from backend
     */
    @GET("/v1/users/{userId}")
    suspend fun getEmail(@retrofit2.http.Path("""userId""") userId: Int): String

    /**
     * get a verified user from backend and return it into UserModel format
     */
    @GET("/v1/users/{userId}")
    @Keep
    suspend fun getUser(@retrofit2.http.Path("""userId""") userId: Int): UserModelWrapper

    /**
     * update a verified user's settings
     */
    @PUT("/v1/users/{userId}")
    fun updateUser(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Header("Authorization") refreshToken: String, @retrofit2.http.Header("X-XSRF-TOKEN") xsrfID: String, @retrofit2.http.Header("X-DEVICE-TOKEN") deviceID: String, @Body userBody: UserUpdateBody): Call<UpdateUserResponseWrapper>

    /**
     * get the client associated with a verified user from backend and return it into a Client format
     */
    @GET("/v1/domain")
    suspend fun getClientFromDomainName(@retrofit2.http.Query("""name""") name: String): ClientDomainWrapper

    /**
     * get the client ID associated with a verified user from backend and return it into an Int format
     */
    @GET("/v1/domain")
    suspend fun getClientIDFromDomainName(@retrofit2.http.Query("""name""") name: String): Int

    /**
     * add an event to a verified user's recorded events
     */
    @POST("/v1/users/{userId}/events")
    fun addEventFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Header("Authorization") refreshToken: String, @retrofit2.http.Header("X-XSRF-TOKEN") xsrfID: String, @retrofit2.http.Header("X-DEVICE-TOKEN") deviceID: String, @Body eventBody: PostBody): Call<EventResponseWrapper>

    /**
     * delete an event from a verified user's recorded events in the backend
     */
    @DELETE("/v1/users/{userId}/events/{eventId}")
    fun deleteEventFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Path("""eventId""") eventId: Int, @retrofit2.http.Header("Authorization") refreshToken: String, @retrofit2.http.Header("X-XSRF-TOKEN") xsrfID: String, @retrofit2.http.Header("X-DEVICE-TOKEN") deviceID: String): Call<EventResponseWrapper>

    /**
     * get the events between the two dates from a verified user from backend and return them into a list of EventModel
     */
    @GET("/v1/users/{userId}/events")
    suspend fun getAllEventsFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Query("""eventDescriptor""") eventDescriptor: String, @retrofit2.http.Query("""fromDate""") fromDate: String, @retrofit2.http.Query("""toDate""") toDate: String): EventWrapper

    /**
     * get the weight events between the two dates from a verified user from backend and return them into a list of WeightEventModel
     */
    @GET("/v1/users/{userId}/events")
    suspend fun getWeightLoggingEventsFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Query("""eventDescriptor""") eventDescriptor: String, @retrofit2.http.Query("""fromDate""") fromDate: String, @retrofit2.http.Query("""toDate""") toDate: String): WeightEventWrapper

    /**
     * modify an event from a verified user's recorded events in the backend
     */
    @PUT("/v1/users/{userId}/events/{eventId}")
    fun editEventFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Path("""eventId""") eventId: Int, @retrofit2.http.Header("Authorization") refreshToken: String, @retrofit2.http.Header("X-XSRF-TOKEN") xsrfID: String, @retrofit2.http.Header("X-DEVICE-TOKEN") deviceID: String, @Body eventBody: PostBody): Call<EventResponseWrapper>

    /**
     * get the campaign with the passed in status from a verified user from backend and return it into Campaign format
     */
    @GET("/v1/users/{userId}/campaigns")
    suspend fun getCampaignFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Query("""status""") status: String): Campaign

    /**
     * get the notifications for the passed in campaign from a verified user from backend and return it into NotificationModel format
     */
    @GET("/v1/notifications")
    suspend fun getNotificationsFor(@retrofit2.http.Query("""userId""") userId: Int, @retrofit2.http.Query("""campaignId""") campaignId: Int): NotificationModelWrapper

    /**
     * update a specific notification that a user has seen or dismissed
     *
     * @param url The url to hit for this notification
     */
    @POST
    fun processNotificationRequest(@retrofit2.http.Url url: String, @retrofit2.http.Header("Authorization") refreshToken: String, @retrofit2.http.Header("X-XSRF-TOKEN") xsrfID: String, @retrofit2.http.Header("X-DEVICE-TOKEN") deviceID: String, @Body notificationBody: NotificationPostBody): Call<Void>

    /**
     * get the achievements from a verified user from backend and return them into a list of AchievementModel
     */
    @GET("/v1/users/{userId}/achievements")
    suspend fun getAchievementsFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Query("""campaignId""") campaignId: Int): AchievementWrapper

    /**
     * get the properties for a user
     */
    @GET("/v1/users/{userId}/properties")
    suspend fun getPropertiesForUser(@retrofit2.http.Path("""userId""") userId: Int): PropertyQuestionWrapper

    /**
     * update properties for a user
     */
    @PUT("/v1/users/{userId}/properties/{properties}")
    fun updatePropertiesForUser(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Path("""properties""") properties: Int, @retrofit2.http.Header("Authorization") refreshToken: String, @retrofit2.http.Header("X-XSRF-TOKEN") xsrfID: String, @retrofit2.http.Header("X-DEVICE-TOKEN") deviceID: String, @Body userBody: UpdatePropertiesBody): Call<Void>

    /**
     * get the correct redirect URI
     */
    @GET
    suspend fun getIncentiveRedirectUri(@retrofit2.http.Url url: String): RedirectWrapper

    /**
     * check the status on an incentive
     */
    @GET("/v1/users/{userId}/incentiveStatus")
    suspend fun checkIncentiveStatusFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Query("""campaignId""") campaignId: Int): Incentive

    /**
     * join the active challenge for a user
     */
    @POST("/v1/users/{userId}/campaigns")
    fun joinActiveChallenge(@retrofit2.http.Path("""userId""") userId: Int, @Body challengePostBody: Campaign): Call<Void>

    /**
     * connect Belnovel to a verified user from backend
     */
    @GET
    fun refreshBelnovel(@retrofit2.http.Url url: String): Call<Void>

    /**
     * connect Belnovel to a verified user from backend and return it into Belnovel format
     */
    @GET("/v1/users/{userId}/belnovel")
    fun getBelnovel(@retrofit2.http.Path("""userId""") userId: Int): Call<GetBelnovelWrapper>

    /**
     * disconnect Belnovel from a verified user from backend
     */
    @DELETE("/v1/users/{userId}/belnovel")
    fun unsyncBelnovel(@retrofit2.http.Path("""userId""") userId: Int): Call<Void>

    /**
     * check the belnovel status from a verified user from backend and return it into SyncStatus format
     */
    @GET("/v1/users/{userId}/checkBelnovelSyncStatus")
    fun checkBelnovelSyncStatus(@retrofit2.http.Path("""userId""") userId: Int): Call<SyncStatus>

    /**
     * get the belnovel devices for a verified user from backend and return them into Belnovel Devices format
     */
    @GET("/v1/users/{userId}/getBelnovelMarketplaceDevices")
    suspend fun getBelnovelMarketplaceDevices(@retrofit2.http.Path("""userId""") userId: Int): BelnovelWrapper

    /**
     * updating the avatar for a user in the backend
     */
    @PUT("/v1/users/{userId}/avatar")
    fun updateAvatar(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Header("Authorization") refreshToken: String, @retrofit2.http.Header("X-XSRF-TOKEN") xsrfID: String, @retrofit2.http.Header("X-DEVICE-TOKEN") deviceID: String, @Body userBody: UpdateAvatarBody): Call<UpdateAvatarResponseWrapper>

    /**
     * set an achievement to 'acknowledged' by the user
     */
    @PUT("/v1/users/{userId}/achievements/{achievementId}")
    suspend fun setAchievementAcknowledged(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Path("""achievementId""") achievementId: Int): Boolean

    /**
     * refresh the user token
     */
    @POST("/v1/auth/refresh")
    fun refreshLogin(@retrofit2.http.Header("Authorization") refreshToken: String, @retrofit2.http.Header("X-XSRF-TOKEN") xsrfID: String, @retrofit2.http.Header("X-DEVICE-TOKEN") deviceID: String): Call<RefreshedUserWrapper>

    /**
     * get the minutes from a verified user from backend and return it into ActivityMinutes format
     */
    @GET("/v1/users/{userId}/totalminutes")
    suspend fun getTotalMinutesFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Query("""campaignId""") campaignId: Int): ActivityMinutes

    /**
     * get the calories from a verified user from backend and return it into Calories format
     */
    @GET("/v1/users/{userId}/totalcalories")
    suspend fun getTotalCaloriesFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Query("""campaignId""") campaignId: Int): Calories

    /**
     * get the weight from a verified user from backend and return it into WeightModel format
     */
    @GET("/v1/users/{userId}/weightloss")
    suspend fun getTotalWeightLossFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Query("""campaignId""") campaignId: Int): WeightModel

    /**
     * get the goals from a verified user from backend and return them into GoalWrapper format
     */
    @GET("/v1/users/{userId}/goals")
    suspend fun getGoalsFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Query("""campaignId""") campaignId: Int): GoalWrapper

    /**
     * get the MME Goals from a verified user from backend
     */
    @GET("/v1/users/{userId}/campaignGoals")
    suspend fun getMMEGoalsFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Query("""campaignId""") campaignId: Int): MMEGoalWrapper

    /**
     * send an invitation for a verified user in backend
     */
    @POST("/v1/users/{userId}/goals")
    fun saveGoalFor(@retrofit2.http.Path("""userId""") userId: Int, @Body goalObject: @JvmSuppressWildcards Map<String, Any?>): Call<GoalWrapper>

    /**
     * delete an invitation for a verified user in backend
     */
    @DELETE("/v1/users/{userId}/goals/{goalId}")
    fun deleteGoalFor(@retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Path("""goalId""") goalId: Int): Call<LeaderboardResponseWrapper>

    /**
     * retrieve a list of all social events in the backend
     */
    @GET("/v1/campaigns/{campaignId}/social-event")
    suspend fun getAllSocialEventsFor(@retrofit2.http.Path("""campaignId""") campaignId: Int): SocialEventWrapper

    /**
     * respond to a social event in the backend
     */
    @POST("/v1/campaigns/{campId}/user/{userId}/social-event/{socialEventId}")
    fun respondToSocialEvent(@retrofit2.http.Path("""campId""") campId: Int, @retrofit2.http.Path("""userId""") userId: Int, @retrofit2.http.Path("""socialEventId""") socialEventId: Int, @retrofit2.http.Query("""status""") status: String, @retrofit2.http.Header("Authorization") refreshToken: String, @retrofit2.http.Header("X-XSRF-TOKEN") xsrfID: String, @retrofit2.http.Header("X-DEVICE-TOKEN") deviceID: String): Call<Void>

    /**
     * get the client's regions list
     */
    @GET("/v1/preauth/regions")
    suspend fun getRegions(): RegionWrapper

    /**
     * register a new user in the backend
     */
    @POST("/v1/accounts")
    fun registerUser(@Body registration: UserRegistration): Call<Void>
}
