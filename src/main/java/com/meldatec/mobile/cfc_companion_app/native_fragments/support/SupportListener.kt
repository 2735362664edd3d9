package com.meldatec.mobile.cfc_companion_app.native_fragments.support

/**
 * Wraps the click lambda so the row layout binding can call onClick with the row's topic string.
 */
class SupportListener(val clickListener: (supporttype: String) -> Unit) {

    /**
     * Called when a support topic is clicked.
     *
     * @param supportType The [String] that was clicked.
     *
     */
    fun onClick(supportType: String) = clickListener(supportType)

}
