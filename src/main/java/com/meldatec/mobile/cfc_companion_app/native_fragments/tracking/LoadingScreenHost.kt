package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

/**
 * The activity that hosts the tracking screen (MainActivity) and can show the loading screen while
 * the campaign has not started yet.
 */
interface LoadingScreenHost {
    fun showLoadingScreen()
}
