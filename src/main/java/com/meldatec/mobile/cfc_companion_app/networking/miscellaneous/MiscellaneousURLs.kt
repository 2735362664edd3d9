package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import com.meldatec.mobile.cfc_companion_app.AppConfig
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MiscellaneousURLs {
    companion object {

        /**
         * Read from the stored values each time they are used, so later changes are seen by
         * these URLs.
         */
        private val prefuserId: String get() = CfcAppBase.getSharedPrefsInstance().userSid
        private val prefclientId: String get() = CfcAppBase.getSharedPrefsInstance().clientId
        private val prefcampaignId: String get() = CfcAppBase.getSharedPrefsInstance().campaignID

        private val baseURL get() = AppConfig.server("https://service.example")
        fun regionsURL() = "${baseURL}/v1/preauth/regions"
        fun checkRegCodeURL(regCode: String) =  "${baseURL}/v1/clients?name=${regCode}"
        fun registerUserURL() = "${baseURL}/v1/accounts"
        fun checkInvitedUserURL(employeeEmail : String, clientID : Int) = "${baseURL}/v1/validEmployeeEmails?email=${URLEncoder.encode(employeeEmail, "UTF-8")}&clientId=${clientID}"
        fun checkValidEmailURL(forClientID: Int, email: String, isEmployee: Boolean, region: String) = "${baseURL}/v1/validEmails?clientId=$forClientID&email=${URLEncoder.encode(email, "UTF-8")}&isEmployee=$isEmployee&region=$region"
        fun logoutURL() = "${baseURL}/v1/auth/logout/me"
        fun refreshURL() = "${baseURL}/v1/auth/refresh"
        fun userNotifications(id : Int, campaign: Int): String{
            // evaluated but unused; the argument is always sent
            if(prefcampaignId == null){
                campaign
            }
            return "${baseURL}/v1/notifications?userId=$id&campaignId=$campaign"
        }
        fun acknowledgeNotification(notificationId : Int) = "${baseURL}/v1/notifications/$notificationId/acknowledgements"
        fun authURL(): String {
            val locale = Locale.getDefault()
            var loc = locale.displayLanguage
            val timezone = TimeZone.getDefault()
            // Offset in milliseconds at the current instant. For example, a zone one hour ahead
            // of UTC then gives 3600000.
            val offset = timezone.getOffset(System.currentTimeMillis())
            // first() throws if the language code is empty. Only the exact locale string
            // "zh-Hant_US" gives zhHant; every other language code starting with 'z' gives zhHans.
            if(locale.language.first() == 'z'){
                loc = if(Locale.getDefault().toString() == "zh-Hant_US"){
                    "zhHant"
                } else {
                    "zhHans"
                }
            }
            // For other languages, lang carries the display name itself, for example "English"
            // under an English default locale.
            return "${baseURL}/v1/auth/login/me?lang=${loc}&utcOffset=${offset}"
        }
        fun belnovelUser(userID : Int) = "${baseURL}/v1/users/$userID/belnovel"
        fun FCMDeviceRegURL(userID: Int) = "${baseURL}/v1/users/$userID/iid"
        fun updateAvatar(user : Int) : String {
            // the stored user sid takes precedence over the argument
            val userId = prefuserId ?: user
            return "${baseURL}/v1/users/${userId ?: -1}/avatar"
        }
        fun getAvatars1() = "${baseURL}/v1/avatars"
        /**
         * getAvatarsN asks for page N-1 with 20 items per page, so getAvatars2 is page=1.
         * getAvatars1 sends no paging parameters.
         */
        fun getAvatars2() = "${baseURL}/v1/avatars?page=1&size=20"
        fun getAvatars3() = "${baseURL}/v1/avatars?page=2&size=20"
        fun getAvatars4() = "${baseURL}/v1/avatars?page=3&size=20"
        fun getAvatars5() = "${baseURL}/v1/avatars?page=4&size=20"
        fun getAvatars6() = "${baseURL}/v1/avatars?page=5&size=20"
        fun getAvatars7() = "${baseURL}/v1/avatars?page=6&size=20"
        fun getAvatars8() = "${baseURL}/v1/avatars?page=7&size=20"
        fun getDomain(client : Int): String{
            // the stored client id takes precedence over the argument
            val clientId = prefclientId ?: client
            return "${baseURL}/v1/domain/${clientId ?: -1}"
        } // /v1/domain/{id}
        fun checkBelnovelSyncStatus(user : Int): String{
            // the stored user sid takes precedence over the argument
            val userId = prefuserId ?: user
            return "${baseURL}/v1/users/${userId ?: -1}/checkBelnovelSyncStatus"
        } // /v1/users/{userSid}/checkBelnovelSyncStatus
        fun belnovelMarketplaceDevices(user : Int): String{
            // the stored user sid takes precedence over the argument
            val userId = prefuserId ?: user
            return "${baseURL}/v1/users/${userId ?: -1}/getBelnovelMarketplaceDevices"
        }
        fun getBelnovel(user : Int): String{
            // the stored user sid takes precedence over the argument
            val userId = prefuserId ?: user
            return "${baseURL}/v1/users/${userId ?: -1}/belnovel"
        }
        fun unsyncBelnovel(user : Int): String{
            // the stored user sid takes precedence over the argument
            val userId = prefuserId ?: user
            return "${baseURL}/v1/users/${userId ?: -1}/belnovel"
        }
        fun requestBelnovelRefresh(source: String , accessToken: String) = "${AppConfig.server("https://app.belnovel.com")}/organizations/BELNOVEL_ORGANIZATION_ID/refresh/${source}?user_token=${accessToken}&format_redirect=json"
        fun webLoginFormURL() = "${AppConfig.server("https://service.example")}/#/login"
    }
}
