/*
 * Exposes Networking's retrofitclient at package level so leaderboard code, including
 * LeadboardApi, uses that same client.
 */
package com.meldatec.mobile.cfc_companion_app.networking.leaderboard

import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.RetrofitNative

val retrofitclient: RetrofitNative = Networking.retrofitclient
