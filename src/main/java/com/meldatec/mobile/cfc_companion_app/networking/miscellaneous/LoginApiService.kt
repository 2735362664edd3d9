/*
 * A Retrofit interface for one GET login call that sends auth, device token and language headers.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.Call

interface LoginApiService {
  @GET("/v1/auth/login/me")
  fun login(
    @Header("Authorization") basicAuth : String,
    @Header("X-DEVICE-TOKEN") deviceID: String?,
    @Header("lang") languageCode: String?
  ): Call<LoginModel>
}
