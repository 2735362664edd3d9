/*
 * Concrete binding for the option layout without data variables. mapBindings fills three slots,
 * and the constructor passes them to OptionBase. The dirty-flag methods then complete a rebind
 * pass that changes no view.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class OptionBinding extends OptionBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 1 is the title and slot 2 the response. The root takes slot 0, so mapBindings is asked
   * for 3 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.option_title, 1);
    sViewsWithIds.put(R.id.option_response, 2);
  }

  // long is used to represent the dirty flags
  private long mDirtyFlags = -1L;

  public OptionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private OptionBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // OptionBase takes the response before the title, so slot 2 is passed ahead of slot 1. The
    // root in slot 0 must be a ConstraintLayout or the cast fails.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) /* rootLayout */ bindings[0]);
    // The root's own tag is cleared first, then setRootTag attaches this binding to root, and
    // invalidateAll requests the first pass.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Any nonzero value marks a pending pass. hasPendingBindings returns true until executeBindings
   * sets it back to 0.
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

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
