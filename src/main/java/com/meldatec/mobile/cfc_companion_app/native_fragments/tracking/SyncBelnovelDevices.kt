package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApi
import kotlin.jvm.internal.Ref

/**
 * Performs a blocking sync of Belnovel devices
 */
suspend fun syncBelnovelDevices(userId: Int, belnovelDeviceList: Ref.ObjectRef<List<BelnovelDevice>?>) {
    // Response is ignored, so an HTTP error status still proceeds to the marketplace fetch.
    UserApi.retrofitService.getBelnovel(userId).execute()
    // Fetch the marketplace devices after the Belnovel sync call
    val mktRes = UserApi.retrofitService.getBelnovelMarketplaceDevices(userId)
    // Result goes back through the caller's Ref, not a return value.
    belnovelDeviceList.element = mktRes.deviceList
}
