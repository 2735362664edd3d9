package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

/**
 * Callback for a wearable.
 */
interface WearableCallback {
    /**
     * Carries no arguments, so implementers get neither the device nor a sync result.
     */
    fun onDeviceSynced()
}
