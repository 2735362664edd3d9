/*
 * Declares one no-argument hook, onSaveEvent, for implementers to receive.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

interface EventCallback {
    fun onSaveEvent()
}
