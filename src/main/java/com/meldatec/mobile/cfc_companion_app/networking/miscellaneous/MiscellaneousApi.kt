/*
 * Holds a MiscellaneousApiService that is created lazily, once, from the shared Networking
 * client's authenticated request builder.
 */
package com.meldatec.mobile.cfc_companion_app.networking.miscellaneous

import com.meldatec.mobile.cfc_companion_app.networking.Networking

object MiscellaneousApi {
  val retrofitService : MiscellaneousApiService by lazy {
    Networking.retrofitclient.createAuthenticatedRequest()!!.create(MiscellaneousApiService::class.java)
  }
}
