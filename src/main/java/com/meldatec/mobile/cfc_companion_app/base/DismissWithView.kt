package com.meldatec.mobile.cfc_companion_app.base

import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Dismisses [dialog] when this fragment's view is destroyed (a rotation, the screen closing), so a
 * loading dialog still showing then does not outlive its window.
 */
fun Fragment.dismissWithView(dialog: Dialog) {
    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
    })
}
