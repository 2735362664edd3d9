/*
 * Wraps a lambda so data-bound rows can pass the tapped topic back.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.countdown

class CountdownListener(val clickListener: (supportType:String) -> Unit) {
    fun onClick(supportType: String) = clickListener(supportType)
}
