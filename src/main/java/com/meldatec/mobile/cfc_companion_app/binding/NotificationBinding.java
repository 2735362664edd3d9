/*
 * Concrete binding for the notification layout with no data variables. mapBindings fills five
 * slots from the id table below, and the constructor casts them into NotificationBase's fields.
 * The dirty-flag methods then run a rebind cycle that changes no view.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class NotificationBinding extends NotificationBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root, stored as newNotificationLayout. supportDetailTextView comes from the id
    // supportDetailTextView.
    sViewsWithIds.put(R.id.newNotificationContraintLayout, 1);
    sViewsWithIds.put(R.id.titleText, 2);
    sViewsWithIds.put(R.id.supportDetailTextView, 3);
    sViewsWithIds.put(R.id.cancel_button, 4);
  }

  // long is used to represent the dirty flags
  private long mDirtyFlags = -1L;

  /**
   * Asks for 5 slots, the root plus the four mapped ids.
   */
  public NotificationBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private NotificationBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 4, from cancel_button, goes first because NotificationBase lists cancelButton first. A
    // view of another class in any slot throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) /* newNotificationLayout */ bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]);
    // Clears the root's tag after mapping and stores this binding on root before the first
    // invalidation.
    newNotificationLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Any nonzero value counts as pending. Here it is 1, while the countdown, scorecard and team
   * bindings write 2, but only zero versus nonzero is tested.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only clears the flags; no view is updated from data.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Returns false for every id, so setting a variable has no effect.
   */
  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // no observable fields or variables
    return false;
  }
}
