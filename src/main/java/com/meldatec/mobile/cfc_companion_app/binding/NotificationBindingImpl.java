/*
 * Concrete binding for the notification layout: it maps the title, icon, dismiss and accept
 * buttons to slots 1 to 4, with the root layout at slot 0, and passes them to the base in its
 * parameter order. It has no variables, so setVariable rejects every id and executeBindings only
 * clears the pending flag.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class NotificationBindingImpl extends NotificationBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.notifTitle, 1);
    sViewsWithIds.put(R.id.notification_icon, 2);
    sViewsWithIds.put(R.id.dismissButton, 3);
    sViewsWithIds.put(R.id.accept_button, 4);
  }

  public NotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots, one past the highest id slot, 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private NotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the base constructor: accept (slot 4) before dismiss (slot 3), then
    // root, title and icon.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Marks a pass as pending, so hasPendingBindings reports true until executeBindings runs.
        mDirtyFlags = 0x1L;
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
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so any id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // no observable fields or variables
    return false;
  }
}
