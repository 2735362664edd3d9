/*
 * A LiveData observer of strings that discards every value it receives.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import androidx.lifecycle.Observer

internal object NoOpStringObserver : Observer<String> {
    override fun onChanged(t: String) {}
}
