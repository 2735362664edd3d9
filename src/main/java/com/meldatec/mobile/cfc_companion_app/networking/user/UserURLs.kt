package com.meldatec.mobile.cfc_companion_app.networking.user

import com.meldatec.mobile.cfc_companion_app.AppConfig
import com.meldatec.mobile.cfc_companion_app.CfcAppBase

/**
 * Builds endpoint URLs under baseURL. Each path is "/v1/users/{user id}/..." and the id comes from
 * shared preferences.
 */
class UserURLs {
    companion object{
        /**
         * These three values are read once, when the companion object is first initialized. Later
         * changes in shared preferences are not seen by any URL built here.
         */
        private val prefuserId: String = CfcAppBase.getSharedPrefsInstance().userSid
        private val prefclientId: String = CfcAppBase.getSharedPrefsInstance().clientId
        private val prefcampaignId: String = CfcAppBase.getSharedPrefsInstance().campaignId

        private val baseURL get() = AppConfig.server("https://api.example")
        fun createUserGoals(user: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/goals"
        }

        /**
         * Unlike most builders here, this takes no user argument, so the path always uses the
         * stored user id.
         */
        fun deleteUserGoal(goalId: Int): String {
            return baseURL+"/v1/users/${prefuserId}/goals/$goalId"
        }

        fun checkUserExists(email: String): String {
            return baseURL+"/v1/users?includeTeamUsers=true&limit=8&checkPersonalLBOptOut=true&email=%25" + email.replace(" ", "", true) + "%25&fullname=%25"+ email.replace(" ", "", true) +"%25&campaignId=$prefcampaignId"
        }

        fun getUserProperties(user: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/properties"
        }

        fun joinOpenChalenge(user: Int) : String {
            return baseURL+"/v1/users/${prefuserId ?: user}/campaigns"
        }

        fun setUserProperties(user: Int, propertyValue: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/properties/$propertyValue"
        }

        fun userAcheivements(user: Int, campaign: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/achievements?campaignId=${prefcampaignId ?: campaign}"
        }

        fun userActiveCampaign(user: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/campaigns?status=active"
        }

        fun userEmployeeStatus(user: Int, client: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/employeeStatus?clientId=${prefclientId ?: client}"
        }

        fun userProperty(user: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/properties"
        }

        fun userWeightEvents(user: Int): String {
            return baseURL+"/v1/users/${prefuserId ?: user}/events?eventDescriptor=weight"
        }

        /**
         * Like deleteUserGoal, this uses only the stored user id.
         */
        fun usersAddAchievement(id: Int): String {
            return baseURL+"/v1/users/${prefuserId}/achievements/$id"
        }

        fun usersAddActivity(user: Int): String {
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
