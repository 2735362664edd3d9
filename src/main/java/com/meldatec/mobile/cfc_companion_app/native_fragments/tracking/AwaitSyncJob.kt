/*
 * Suspends the caller until the given job finishes, whether it completes or is cancelled.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import kotlinx.coroutines.Job

internal suspend fun awaitSyncJob(job: Job) {
    job.join()
}
