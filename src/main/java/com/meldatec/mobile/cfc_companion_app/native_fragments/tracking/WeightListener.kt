/*
 * Wraps a lambda so a layout binding can forward a tapped weight event through onClick.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.WeightEvent

class WeightListener(val clickListener: (eventToEdit: WeightEvent) -> Unit) {
    fun onClick(eventToEdit: WeightEvent) = clickListener(eventToEdit)
}
