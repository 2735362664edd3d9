/*
 * Declares a class with no properties or methods; constructing it has no effect.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

class TrackingViewModelFactory() {

}
