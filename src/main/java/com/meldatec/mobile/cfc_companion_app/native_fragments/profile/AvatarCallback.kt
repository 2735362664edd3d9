/*
 * Hook the avatar sheet calls on its target fragment whenever dismissed.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.profile

interface AvatarCallback {
    fun onSaveAvatar()
}
