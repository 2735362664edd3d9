/*
 * Empty ViewModel for the countdown screen that holds no state or logic.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.countdown

import androidx.lifecycle.ViewModel

class CountdownViewModel : ViewModel()
