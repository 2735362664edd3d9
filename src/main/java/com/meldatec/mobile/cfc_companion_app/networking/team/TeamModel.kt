package com.meldatec.mobile.cfc_companion_app.networking.team

import kotlin.p

val PointPercent = p("", 0.0)

val ActivityPercent = p("", 0.0)
