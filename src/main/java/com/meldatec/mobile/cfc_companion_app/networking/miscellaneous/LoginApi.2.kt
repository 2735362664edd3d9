package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

object LoginApi {
  /**
   * Built on first access; the !! throws if createAuthenticatedRequest returns null.
   */
  val retrofitService : LoginApiService by lazy {
    retrofitclient.createAuthenticatedRequest()!!.b(LoginApiService::class.java)
  }
}
