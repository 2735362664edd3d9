/*
 * Concrete main screen binding: it maps the root, the fragment container and the bottom navigation
 * into three slots, tags the root and schedules a first rebind. That rebind only clears the dirty
 * flag, because the layout has no expressions.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class MainBottomNavBindingImpl extends MainBottomNavBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.nav_host_fragment, 1);
    VIEWS_WITH_IDS.put(R.id.bottom_navigation, 2);
  }

  private long mDirtyFlags = -1L;
  public MainBottomNavBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: slot 0 is the root, slot 1 is nav_host_fragment and slot 2 is
    // bottom_navigation.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }
  private MainBottomNavBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2]
        , (androidx.fragment.app.FragmentContainerView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Clears the tag that mapBindings read to place the root in slot 0.
    this.rootLayout.setTag(null);
    // Lets DataBindingUtil.getBinding return this binding from the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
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

  // Marks every binding dirty and schedules a rebind
  public void invalidateAll() {
    synchronized(this) {
      // A single bit covers the full rebind.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // No variables exist, so every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // no observable fields or variables
    return false;
  }
}
