/*
 * Holds the avatar picker's root layout, recycler and two buttons as public final fields, which a
 * subclass fills once through the constructor.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AvatarPickerBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final RecyclerView avatarRecycler;

  public final Button cancelButton;

  public final Button saveButton;

  /**
   * Takes six views but keeps four: newNotificationContraintLayout and titleText are accepted and
   * not stored, so code reaches them only through the view tree.
   */
  protected AvatarPickerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView avatarRecycler, Button cancelButton,
      ConstraintLayout newNotificationContraintLayout, Button saveButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarRecycler = avatarRecycler;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
  }
}
