package com.meldatec.mobile.cfc_companion_app.networking.campaign

import com.meldatec.mobile.cfc_companion_app.networking.Networking

/**
 * Package-level alias to the client held by Networking.
 */
val retrofitclient = Networking.retrofitclient
