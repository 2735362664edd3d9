package com.meldatec.mobile.cfc_companion_app.networking.user

import com.meldatec.mobile.cfc_companion_app.networking.Networking
import com.meldatec.mobile.cfc_companion_app.networking.RetrofitNative

/**
 * Captured once at class load, so later reassignments in Networking are not seen.
 */
val retrofitclient: RetrofitNative = Networking.retrofitclient
