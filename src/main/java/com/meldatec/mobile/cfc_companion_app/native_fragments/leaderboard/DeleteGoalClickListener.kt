/*
 * Dialog button handler that only dismisses the dialog, whatever button id was pressed.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard

import android.content.DialogInterface

internal object DeleteGoalClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }
}
