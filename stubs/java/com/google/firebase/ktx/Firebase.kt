// Stand-in for com.google.firebase.ktx.Firebase of firebase-common-ktx, which the app's Kotlin
// files call as `Firebase.analytics`. firebase-common-ktx is served only from 20.3.3, which needs a
// newer firebase-common than the build's 20.2.0. Only the entry point the callers use.
package com.google.firebase.ktx

/** Entry point of the Firebase Kotlin extensions. */
object Firebase
