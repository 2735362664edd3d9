/*
 * Suspends the caller until myJob completes, without blocking the thread.
 */
package com.meldatec.mobile.cfc_companion_app.networking.user

import kotlinx.coroutines.Job

suspend fun awaitBelnovelJob(myJob: Job){

    myJob!!.join()
}
