/*
 * Abstract binding base for a dialog layout; its constructor only forwards the binding component,
 * root view and local field count to ViewDataBinding.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogTextFieldBinding extends ViewDataBinding {
  protected DialogTextFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogTitleText, EditText textField1) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
