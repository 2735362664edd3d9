/*
 * Assigns the six view fields of CfcDialogFragment from the views found under a root, and nulls
 * them when unbind is called.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;

public class CfcDialogFragment_ViewBinding implements Unbinder {
  private CfcDialogFragment target;

  public CfcDialogFragment_ViewBinding(CfcDialogFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with the given ID and type; otherwise it throws with the quoted
    // field name. Changing these IDs or view types in the layout therefore breaks binding at
    // creation.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_action_btn, "field 'cancelBtn'", Button.class);
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.continue_action_btn, "field 'continueBtn'", Button.class);
    target.deviceContainerMessage = Utils.findRequiredViewAsType(source, R.id.device_message_container, "field 'deviceContainerMessage'", LinearLayout.class);
    target.dialogMessage = Utils.findRequiredViewAsType(source, R.id.device_welcome_text, "field 'dialogMessage'", TextView.class);
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.dialogIcon = Utils.findRequiredViewAsType(source, R.id.device_icon_imageview, "field 'dialogIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CfcDialogFragment target = this.target;
    // Unbinding is allowed once. The target reference is cleared first, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's references to these views keeps it from holding on to the old view
    // tree.
    target.cancelBtn = null;
    target.continueBtn = null;
    target.deviceContainerMessage = null;
    target.dialogMessage = null;
    target.dialogTitle = null;
    target.dialogIcon = null;
  }
}
