/*
 * Exposes UserApiService calls through a Retrofit service that is built lazily on first access.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.RetrofitNative

val retrofitclient: RetrofitNative = Networking.retrofitclient

object UserApi {
    /**
     * If createAuthenticatedRequest() returns null, !! throws, and lazy runs the initializer again
     * on the next access.
     */
    val retrofitService: UserApiService by lazy {
        val retrofit = RetrofitNative()
            .createAuthenticatedRequest()!!
        retrofit.create(UserApiService::class.java)
    }
}
