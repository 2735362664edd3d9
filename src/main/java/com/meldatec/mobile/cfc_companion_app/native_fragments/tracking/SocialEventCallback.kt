/*
 * Declares one no-argument hook, onRespondToSocialEvent, for implementers to receive.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

interface SocialEventCallback {
    fun onRespondToSocialEvent()
}
