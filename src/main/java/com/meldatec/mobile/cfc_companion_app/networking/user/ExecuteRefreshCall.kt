package com.meldatec.mobile.cfc_companion_app.networking.user

import h.d_2
import h.t

fun executeRefreshCall(myCall: d_2<*>): t<*> {
    // Returns the result of myCall.execute() with its body type left as a star projection.
    return myCall.execute()
}
