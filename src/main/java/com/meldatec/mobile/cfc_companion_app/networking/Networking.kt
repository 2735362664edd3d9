/*
 * Holds shared networking helpers in a companion object: URL and query-string builders, Moshi
 * conversion between UserModel and JSON, and weight conversion that reads the stored user JSON to
 * decide whether to convert between pounds and kilograms. setSessionTokens takes a response, pulls
 * the jwtToken, XSRF-TOKEN and refreshToken cookies out of its Set-Cookie headers, and saves the
 * bare values and a combined cookie header through the shared preferences. It then stores the
 * profile id from the body. The preferences object is fetched again on every access, so each
 * helper uses whatever instance CfcAppBase returns at call time.
 */
package com.meldatec.mobile.cfc_companion_app.networking

import com.meldatec.mobile.cfc_companion_app.AppConfig
import com.meldatec.mobile.cfc_companion_app.CfcAppBase
import com.meldatec.mobile.cfc_companion_app.network.LoginRepository
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.syncBelnovelDevices
import com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice
import com.meldatec.mobile.cfc_companion_app.networking.user.RefreshedUserWrapper
import com.meldatec.mobile.cfc_companion_app.networking.user.UserModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Response
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import kotlin.random.Random

class Networking {

    companion object {

        /**
         * One RetrofitNative shared by all callers, created when the companion object is first
         * loaded.
         */
        val retrofitclient = RetrofitNative()
        val cfcPrefs get() = CfcAppBase.getSharedPrefsInstance()

        const val DEV_URL = "https://dev.health-app.example"
        const val STAGE_URL = "https://stage.health-app.example"
        val PROD_URL: String get() = AppConfig.server("https://www.health-app.example")

        /**
         * Wraps the text in "%25", the percent-encoded form of '%', and encodes spaces, so "red
         * team" becomes "%25red%20team%25"; other characters are left as they are.
         */
        fun generateQueryString(baseString: String): String {
            return "%25${baseString}%25".replace(" ", "%20", ignoreCase = true)
        }

        /**
         * Same space encoding without the "%25" wrapping: "red team" gives "red%20team".
         */
        fun cleanTeamName(baseString: String): String {
            return baseString.replace(" ", "%20", ignoreCase = true)
        }

        /**
         * The id is appended straight after PROD_URL with no separator, so sid 42 gives PROD_URL
         * followed by "42".
         */
        fun loginURL(sid: Int): String {
            return PROD_URL + sid
        }

        fun generateRandomHash(): String {
            var hash = ""

            // Six digits, each drawn from 1 to 8 because nextInt's upper bound is exclusive, so a
            // result looks like "381274" and never holds 0 or 9.
            for (x in 0..5) {
                val y = Random.nextInt(1, 9)
                hash = "$hash$y"
            }
            return hash
        }

        /**
         * A new Moshi with the reflective Kotlin adapter is built on each call; jsonToUserModel
         * reverses this conversion.
         */
        fun userModelToJson(user: UserModel): String {
            val moshi: Moshi =
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val jsonAdapter: JsonAdapter<UserModel> = moshi.adapter<UserModel>(
                UserModel::class.java)
            return jsonAdapter.toJson(user)
        }

        fun jsonToUserModel(userJson: String): UserModel {
            val moshi: Moshi =
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val jsonAdapter: JsonAdapter<UserModel> = moshi.adapter<UserModel>(
                UserModel::class.java)
            // Malformed JSON makes Moshi throw, and a JSON null makes the !! throw, so callers get
            // an exception rather than a null user.
            return jsonAdapter.fromJson(userJson)!!
        }

        private fun converToKilo(pounds: Double): Double {
            return pounds * 0.453592
        }

        private fun converToPounds(kilo: Double): Double {
            return kilo * 2.20462
        }

        /**
         * Converts only when the stored user's weightUnit is "kg" in any letter case: the input is
         * taken as kilograms, turned into pounds and rounded to a whole number, so 70.0 gives
         * 154.3234 and then 154.0. A null or any other unit returns the weight unchanged.
         */
        fun prepareWeightForBackend(weight: Double): Double {
            val user = CfcAppBase.getSharedPrefsInstance().user
            val userm = jsonToUserModel(user)
            if(userm.weightUnit?.lowercase() == "kg"){
                val preparedWeight = converToPounds(weight).roundToLong().toDouble()
                return preparedWeight
            }
            else{
                return weight
            }
        }

        /**
         * Mirror of prepareWeightForBackend: for a "kg" user the pound value becomes kilograms and
         * is rounded, so 154.0 gives 69.853 and then 70.0. The stored user JSON is parsed again on
         * every call.
         */
        fun prepareWeightForFrontend(weight: Double): Double {
            val user = CfcAppBase.getSharedPrefsInstance().user
            val userm = jsonToUserModel(user)
            if(userm.weightUnit?.lowercase() == "kg"){
                val preparedWeight = converToKilo(weight).roundToLong().toDouble()
                return preparedWeight
            }
            else{
                return weight
            }
        }

        /**
         * The user's wearable marketplace devices, after the Belnovel sync call
         * (syncBelnovelDevices); an empty list when the reply has none.
         */
        suspend fun getBelnovelDevices(userId: Int): List<BelnovelDevice> {
            // The ref works as an out-parameter that syncBelnovelDevices fills in; it starts as
            // null, so if the sync leaves it untouched the empty list is returned.
            val devices = Ref.ObjectRef<List<BelnovelDevice>?>()
            syncBelnovelDevices(userId, devices)
            return devices.element ?: emptyList()
        }

        /**
         * The tokens and cookie header are saved before the body is read, so a response with a
         * null body throws at the !! below after those writes have already happened.
         */
        fun setSessionTokens(response: Response<RefreshedUserWrapper>) {
            var jwt: String = ""
            var refresh: String = ""
            var xsrf: String = ""
            // Each value is cut at the ';' after its name, or at the cookie's end, to keep the
            // "name=value" pair, so "jwtToken=abc; Path=/" or "jwtToken=abc" gives "jwtToken=abc". A later header with the same name overwrites an
            // earlier one. A header holding two token names counts only for the first branch that
            // matches.
            for (cookie in response.headers().values("Set-Cookie")) {
                if(cookie.contains("jwtToken=")){
                    val start = cookie.indexOf("jwtToken=")
                    val end = LoginRepository.cookieEnd(cookie, "jwtToken=")
                    jwt = cookie.substring(start, end)
                }
                else if(cookie.contains("XSRF-TOKEN=")){
                    val start = cookie.indexOf("XSRF-TOKEN=")
                    val end = LoginRepository.cookieEnd(cookie, "XSRF-TOKEN=")
                    xsrf = cookie.substring(start, end)
                }
                else if(cookie.contains("refreshToken=")){
                    val start = cookie.indexOf("refreshToken=")
                    val end = LoginRepository.cookieEnd(cookie, "refreshToken=")
                    refresh = cookie.substring(start, end)
                }
            }

            // Store the bare token values; the full "name=value" pairs are kept for the cookie header below
            if (jwt.isNotEmpty()) {
                // For "jwtToken=abc" the start index lands just past the name, so "abc" is what
                // gets stored.
                val start = jwt.indexOf("jwtToken=") + "jwtToken=".length
                val token = jwt.substring(start)
                cfcPrefs.setHeartRate(token)
            }
            // A token missing from the response leaves its stored value as it was, since each
            // setter runs only when a pair was found.
            if (refresh.isNotEmpty()) {
                val start = refresh.indexOf("refreshToken=") + "refreshToken=".length
                val token = refresh.substring(start)
                cfcPrefs.setHeartBeatActive(token)
            }
            if (xsrf.isNotEmpty()) {
                val start = xsrf.indexOf("XSRF-TOKEN=") + "XSRF-TOKEN=".length
                val token = xsrf.substring(start)
                cfcPrefs.setHeartBeat(token)
            }

            // Holds only the jwt and XSRF pairs, not the refresh token, e.g. "jwtToken=abc;
            // XSRF-TOKEN=xyz;". A missing token leaves an empty slot, such as "; XSRF-TOKEN=xyz;",
            // and the header is written even when both are missing.
            cfcPrefs.setCookieHeader("${jwt}; ${xsrf};")

            val finishedCall = response.body()

            val userSid = finishedCall!!.profile.id.toString()
            cfcPrefs.setUserSid(userSid)
        }

    }

    enum class ApiStatus { LOADING, ERROR, DONE }


}
