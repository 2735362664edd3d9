/*
 * Connects the three spinner fields of CfcDatePickerDialog to views under a given root, and clears
 * them again on unbind.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.dialog;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;

public class CfcDatePickerDialog_ViewBinding implements Unbinder {
  private CfcDatePickerDialog target;

  public CfcDatePickerDialog_ViewBinding(CfcDatePickerDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the ID is absent or the view has
    // another type.
    target.monthSpinner = Utils.findRequiredViewAsType(source, R.id.monthSpinner, "field 'monthSpinner'", Spinner.class);
    target.daySpinner = Utils.findRequiredViewAsType(source, R.id.daySpinner, "field 'daySpinner'", Spinner.class);
    target.yearSpinner = Utils.findRequiredViewAsType(source, R.id.yearSpinner, "field 'yearSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    CfcDatePickerDialog target = this.target;
    // A second unbind throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthSpinner = null;
    target.daySpinner = null;
    target.yearSpinner = null;
  }
}
