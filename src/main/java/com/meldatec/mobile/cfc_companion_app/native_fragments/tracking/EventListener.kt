/*
 * Wraps a lambda so the row layout can pass the tapped Event back to it.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.Event

class EventListener(val clickListener: (event:Event) -> Unit) {
    fun onClick(eventToEdit: Event) {
        clickListener(eventToEdit)
    }
}
