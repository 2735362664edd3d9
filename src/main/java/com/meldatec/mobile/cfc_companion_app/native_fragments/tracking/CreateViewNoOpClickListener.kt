/*
 * A dialog click listener whose onClick ignores both the dialog and the pressed button.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.tracking

import android.content.DialogInterface

internal object CreateViewNoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
