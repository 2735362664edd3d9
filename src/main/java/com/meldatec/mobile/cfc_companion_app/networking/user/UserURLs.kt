/*
 * Builds the endpoint address strings for user-scoped REST calls; no request is sent here. Each
 * function joins the base address to a /v1/users/{id} path and, where needed, a campaignId or
 * clientId query, taking those ids from shared preferences at the moment of the call. All
 * functions sit on the companion object, so callers use them without an instance.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import com.meldatec.mobile.cfc_companion_app.AppConfig
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import java.net.URLEncoder

class UserURLs {
    companion object{
        /**
         * These three values are read from shared preferences each time a URL is built, so later
         * changes in shared preferences are seen by every URL built here.
         */
        private val prefuserId: String get() = CfcAppBase.getSharedPrefsInstance().userSid
        private val prefclientId: String get() = CfcAppBase.getSharedPrefsInstance().clientId
        private val prefcampaignId: String get() = CfcAppBase.getSharedPrefsInstance().campaignId

        /**
         * A getter, not a stored value, so AppConfig.server runs again for every URL built.
         */
        private val baseURL get() = AppConfig.server("https://api.example")
        fun createUserGoals(user: Int): String {
            // With userSid "42" the result is the base address followed by /v1/users/42/goals.
            return baseURL+"/v1/users/${prefuserId ?: user}/goals"
        }

        fun deleteUserGoal(goalId: Int): String {
            // goalId becomes the last path segment, so goal 7 for user "42" ends in /goals/7.
            return baseURL+"/v1/users/${prefuserId}/goals/$goalId"
        }

        fun checkUserExists(email: String): String {
            return baseURL+"/v1/users?includeTeamUsers=true&limit=8&checkPersonalLBOptOut=true&email=%25" + URLEncoder.encode(email.replace(" ", "", true), "UTF-8") + "%25&fullname=%25"+ URLEncoder.encode(email.replace(" ", "", true), "UTF-8") +"%25&campaignId=$prefcampaignId"
        }

        fun getUserProperties(user: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/properties"
        }

        fun joinOpenChalenge(user: Int) : String {
            return baseURL+"/v1/users/${prefuserId ?: user}/campaigns"
        }

        /**
         * propertyValue is a path segment, not a query value, so 3 gives .../properties/3.
         */
        fun setUserProperties(user: Int, propertyValue: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/properties/$propertyValue"
        }

        fun userAcheivements(user: Int, campaign: Int): String {
            // With user "42" and campaign "9" from shared preferences, this ends in
            // /42/achievements?campaignId=9.
            return baseURL+"/v1/users/${prefuserId ?: user}/achievements?campaignId=${prefcampaignId ?: campaign}"
        }

        fun userActiveCampaign(user: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/campaigns?status=active"
        }

        fun userEmployeeStatus(user: Int, client: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/employeeStatus?clientId=${prefclientId ?: client}"
        }

        /**
         * Builds the same string as getUserProperties.
         */
        fun userProperty(user: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/properties"
        }

        fun userWeightEvents(user: Int): String {
            // The eventDescriptor value is sent exactly as written: lowercase here and uppercase
            // in usersAllActivities.
            return baseURL+"/v1/users/${prefuserId ?: user}/events?eventDescriptor=weight"
        }

        fun usersAddAchievement(id: Int): String {
            return baseURL+"/v1/users/${prefuserId}/achievements/$id"
        }

        fun usersAddActivity(user: Int): String {
            // The bare events path; the two filtered event lookups add a query to it, and
            // usersUpdateActivity appends an event id.
            return baseURL+"/v1/users/${prefuserId ?: user}/events"
        }

        fun usersAllActivities(user: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/events?eventDescriptor=ACTIVITY"
        }

        fun usersCalories(user: Int, campaign: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/totalcalories?campaignId=${prefcampaignId ?: campaign}"
        }

        fun usersGoals(user: Int , campaign: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/goals?campaignId=${prefcampaignId ?: campaign}"
        }

        fun usersIncentive(user: Int, campaign: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/incentiveStatus?campaignId=${prefcampaignId ?: campaign}"
        }

        fun usersMMEGoals(user: Int, campaign: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/campaignGoals?campaignId=${prefcampaignId ?: campaign}"
        }

        fun usersMinutes(user: Int, campaign: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/totalminutes?campaignId=${prefcampaignId ?: campaign}"
        }

        fun usersUpdateActivity(user: Int, sid: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/events/${sid}"
        }

        fun usersWeightloss(user: Int, campaign: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/weightloss?campaignId=${prefcampaignId ?: campaign}"
        }

    }
}
