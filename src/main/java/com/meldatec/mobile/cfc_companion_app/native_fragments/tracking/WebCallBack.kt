package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice

/**
 * Callback to notify that a device has been selected.
 */
interface WebCallBack {
    /**
     * Receives the chosen BelnovelDevice, which is non-null because the parameter type has no '?'.
     */
    fun onDeviceSelected(device: BelnovelDevice)
}
