/*
 * Declares a ViewModel subclass that holds no state and defines no members of its own.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.support

import androidx.lifecycle.ViewModel

class SupportViewModel : ViewModel() {

}
