/*
 * Wraps a lambda so a layout binding can forward a tapped device through onClick.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.wearables

import com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice

class WearableListener(val clickListener: (device: BelnovelDevice) -> Unit) {
    fun onClick(device: BelnovelDevice) = clickListener(device)
}
