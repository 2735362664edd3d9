/*
 * Holds two top-level String-to-Double pairs, both with 0.0 as the number.
 */
package com.meldatec.mobile.cfc_companion_app.networking.team

val PointPercent = Pair("", 0.0)

val ActivityPercent = Pair("", 0.0)
