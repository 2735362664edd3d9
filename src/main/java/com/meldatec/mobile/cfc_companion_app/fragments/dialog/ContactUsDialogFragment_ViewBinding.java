/*
 * Binds the five input and button fields of ContactUsDialogFragment to views under a given root,
 * and clears them on unbind.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;

public class ContactUsDialogFragment_ViewBinding implements Unbinder {
  private ContactUsDialogFragment target;

  public ContactUsDialogFragment_ViewBinding(ContactUsDialogFragment target, View source) {
    this.target = target;

    // emailEditText is looked up as the custom CfcEditText type. The view with this ID must be
    // that class or a subclass, or binding throws.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.contact_us_email_edit_text, "field 'emailEditText'", CfcEditText.class);
    target.reasonsChoices = Utils.findRequiredViewAsType(source, R.id.contact_us_reasons_spinner, "field 'reasonsChoices'", Spinner.class);
    target.reasonEditText = Utils.findRequiredViewAsType(source, R.id.contact_us_reason_text, "field 'reasonEditText'", EditText.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_action_btn, "field 'cancelBtn'", Button.class);
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.continue_action_btn, "field 'continueBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // Works once per binding: the first call drops the target and nulls its fields, and a repeated
    // call throws IllegalStateException.
    ContactUsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.reasonsChoices = null;
    target.reasonEditText = null;
    target.cancelBtn = null;
    target.continueBtn = null;
  }
}
