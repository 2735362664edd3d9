/*
 * On a click, shows a dialog about the user's connected device. The title shows the device name
 * and last sync time, the positive button logs an analytics event and asks the view model to
 * unsync the user's sid, and the neutral button just closes. After showing, each button is widened
 * to full width and the button bar is forced into a column. Without an activity, no dialog is
 * built and every later step is skipped by null-safe calls.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import android.content.DialogInterface
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ButtonBarLayout

import com.meldatec.mobile.cfc_companion_app.R
import com.meldatec.mobile.cfc_companion_app.networking.user.UserModel

import com.google.firebase.analytics.ktx.ParametersBuilder

/**
 * The user is fixed when the listener is created, and each click reads its device fields afresh.
 */
internal class SyncButtonClickListener(
    private val fragment: TrackingFragment,
    private val user: UserModel,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val alert = fragment.activity?.let {
            AlertDialog.Builder(it, R.style.AlertDialogCFC)
                .run {
                    // The analytics event is logged before unsyncDevice is called, so it is
                    // recorded even if that call fails.
                    setPositiveButton(" ${fragment.resources.getString(R.string.remove_connection_to)} ${user.belnovelDevice?.deviceName}") { _, _ ->
                        fragment.firebaseAnalytics.logEvent("unsynced_device",
                            ParametersBuilder().bundle)
                        fragment.viewModel.unsyncDevice(user.sid)
                    }
                    // The handler is empty because the dialog dismisses itself when a button is
                    // pressed.
                    setNeutralButton(fragment.resources.getString(R.string.done)) { _, _ -> }
                    val textView = TextView(fragment.context!!).apply {
                        text = "${fragment.resources.getString(R.string.connected_to)} ${user.belnovelDevice?.deviceName} \n\n ${fragment.resources.getString(
                            R.string.last_event_sync)} ${
                            user.belnovelDevice?.lastSync?.let {
                                fragment.formatDate(it)
                            }
                        }"
                        // The padding values are in raw pixels, not dp.
                        setPadding(10, 10, 10, 10)
                        gravity = Gravity.CENTER
                        // The float setter interprets this value in sp.
                        textSize = 16F

                        // Masking keeps only the night-mode bits. NO or UNDEFINED gives black text
                        // and YES gives white, while a null context or any other value keeps the
                        // theme's colour.
                        when (fragment.context?.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)) {
                            UI_MODE_NIGHT_NO, UI_MODE_NIGHT_UNDEFINED -> setTextColor(
                                Color.BLACK)
                            UI_MODE_NIGHT_YES -> setTextColor(Color.WHITE)
                        }
                    }
                    setCustomTitle(textView)
                    create()
                    // show() is the block's last expression, so the dialog being shown becomes
                    // alert.
                    show()
                }
        }

        // Buttons are looked up only after show(), when the dialog's views exist. A null button
        // makes its steps no-ops.
        val positiveButton = alert?.getButton(DialogInterface.BUTTON_POSITIVE)
        val positiveParams = positiveButton?.layoutParams
        positiveParams?.width =
            MATCH_PARENT
        // Setting the params back calls setLayoutParams, which requests a new layout so the
        // changed width takes effect.
        positiveButton?.layoutParams = positiveParams

        val negativeButton = alert?.getButton(DialogInterface.BUTTON_NEGATIVE)
        val negativeParams = negativeButton?.layoutParams
        negativeParams?.width =
            MATCH_PARENT
        negativeButton?.layoutParams = negativeParams

        val neutralButton = alert?.getButton(DialogInterface.BUTTON_NEUTRAL)
        val neutralParams = neutralButton?.layoutParams
        neutralParams?.width =
            MATCH_PARENT
        neutralButton?.layoutParams = neutralParams

        // Full-width buttons fit only one above the other: side by side, the positive button
        // (the last in the bar) lies past the dialog's right edge. The bar would turn itself back
        // to a row on its next measure unless it is kept from stacking on its own.
        (positiveButton?.parent as? ButtonBarLayout)?.run {
            setAllowStacking(false)
            orientation = LinearLayout.VERTICAL
        }
    }
}
