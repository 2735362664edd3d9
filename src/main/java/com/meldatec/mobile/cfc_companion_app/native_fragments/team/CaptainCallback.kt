/*
 * Declares a single-method callback that the captain controls sheet invokes on its target fragment
 * whenever the sheet is dismissed.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.team

interface CaptainCallback {
    fun onUpdateTeam()
}
