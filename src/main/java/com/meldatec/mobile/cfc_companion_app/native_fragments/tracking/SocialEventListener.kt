/*
 * Wraps a lambda so the social row's layout can hand the tapped SocialEvent back to the caller.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent

class SocialEventListener(val clickListener: (socialEvent:SocialEvent) -> Unit) {
    fun onClick(socialEventToOpen: SocialEvent) {
        clickListener(socialEventToOpen)
    }
}
