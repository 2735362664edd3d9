/*
 * Abstract base binding for the notification layout; it receives the accept and dismiss buttons,
 * title, icon and root layout, but stores only rootLayout as a public field.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  protected NotificationBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button acceptButton, Button dismissButton, ConstraintLayout rootLayout, TextView notifTitle,
      ImageView notificationIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    // Subclasses clear this view's tag after construction.
    this.rootLayout = rootLayout;
  }
}
