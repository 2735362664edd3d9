/*
 * Holds the views of a notification options screen: a RecyclerView of options plus cancel and
 * submit buttons. The constructor takes seven views by position and keeps four. contentLayout is
 * filled from the root parameter, not from either of the other two ConstraintLayout parameters.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NotificationOptionsBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  @NonNull
  public final Button submitButton;

  /**
   * constraintLayout3, newNotificationContraintLayout and titleText only hold their place in the
   * argument order and are not stored.
   */
  protected NotificationOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, ConstraintLayout constraintLayout3,
      ConstraintLayout newNotificationContraintLayout, RecyclerView optionsRecyclerView,
      Button submitButton, TextView titleText, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.optionsRecyclerView = optionsRecyclerView;
    this.submitButton = submitButton;
    this.contentLayout = root;
  }
}
