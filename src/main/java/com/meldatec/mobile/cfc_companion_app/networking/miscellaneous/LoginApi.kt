/*
 * Exposes a LoginApiService that Retrofit builds once, on first access, from the shared Networking
 * client's authenticated request builder.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.RetrofitNative

val retrofitclient: RetrofitNative = Networking.retrofitclient

object LoginApi {
  val retrofitService : LoginApiService by lazy {
    retrofitclient.createAuthenticatedRequest()!!.create(LoginApiService::class.java)
  }
}
