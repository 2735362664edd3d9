// Stand-in for firebase-analytics-ktx (not served on Maven Central): the members the app's Kotlin
// files call, on top of the served firebase-analytics FirebaseAnalytics. The copy in
// src/main/java (com/google/firebase/analytics/ktx/Analytics.kt) names an obfuscated receiver and
// stays out of the build.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/** The FirebaseAnalytics of the default FirebaseApp (which must be set up). */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)

/** Logs the event with the parameters the block puts in. */
fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}

/** Collects an event's parameters into a Bundle. */
class ParametersBuilder {
    val bundle = Bundle()
}
