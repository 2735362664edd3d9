/*
 * Abstract holder for the notification layout's views. A subclass maps the views and passes them
 * to the constructor in a fixed order, and the constructor stores the cancel button, the outer
 * layout and two text views in public final fields.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Declares the view bindings of the notification layout.
 */
public abstract class NotificationBase extends ViewDataBinding {
  public final Button cancelButton;

  public final ConstraintLayout newNotificationLayout;

  public final TextView supportDetailTextView;

  public final TextView titleText;

  /**
   * The argument order is fixed. NotificationBinding passes slot 4, then the root from slot 0,
   * then slots 1, 3 and 2. Reordering these parameters would silently swap views of the same type.
   */
  protected NotificationBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, ConstraintLayout newNotificationLayout,
      ConstraintLayout newNotificationContraintLayout, TextView supportDetailTextView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.newNotificationLayout = newNotificationLayout;
    this.supportDetailTextView = supportDetailTextView;
    this.titleText = titleText;
  }
}
