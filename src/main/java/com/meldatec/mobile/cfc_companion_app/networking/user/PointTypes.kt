/*
 * Defines the two constants FLAT and MULTIPLIER, which @Keep preserves during code shrinking.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import androidx.annotation.Keep

@Keep
enum class PointTypes(){
    FLAT,
    MULTIPLIER
}
