/*
 * Wraps a lambda so a click can forward the chosen avatar string.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.profile

class AvatarListener(val clickListener: (selectedAvatar: String) -> Unit){
    fun onClick(selectedAvatar: String) = clickListener(selectedAvatar)
}
