/*
 * Abstract holder for the option layout. Its constructor takes the response, title and root views
 * in that order and keeps the root in rootLayout.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Declares the view bindings of the option layout.
 */
public abstract class OptionBase extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  protected OptionBase(Object _bindingComponent, View _root, int _localFieldCount,
      EditText optionResponse, TextView optionTitle, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
