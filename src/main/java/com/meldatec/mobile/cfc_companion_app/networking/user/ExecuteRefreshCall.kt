/*
 * Runs myCall synchronously on the calling thread and returns its Response.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import retrofit2.Call
import retrofit2.Response

fun executeRefreshCall(myCall: Call<*>): Response<*> {
    return myCall.execute()
}
