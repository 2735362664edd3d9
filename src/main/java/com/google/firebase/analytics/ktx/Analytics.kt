/*
 * Exposes one lazily created FirebaseAnalytics shared by every caller; the analytics getter builds
 * it on first read under a lock, rechecking inside so concurrent first reads create it once.
 */
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics

private val lock = Any()

@Volatile
private var instance: FirebaseAnalytics? = null

val com.google.firebase.ktx.a.analytics: FirebaseAnalytics
    get() {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = FirebaseAnalytics.getInstance(com.google.firebase.ktx.b_2.a(com.google.firebase.ktx.a.a).h())
                }
            }
        }

        return instance!!
    }
