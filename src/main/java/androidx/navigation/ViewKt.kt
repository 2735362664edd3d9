/*
 * Adds a View extension that finds its NavController through Navigation.findNavController.
 */
package androidx.navigation

import android.view.View

fun View.findNavController(): NavController =
    Navigation.findNavController(this)
