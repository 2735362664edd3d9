/*
 * Concrete join challenge binding: it maps five views into slots, hands them to the base
 * constructor, tags the root and schedules a first rebind. With no variables, each rebind only
 * clears the dirty flag.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class JoinChallengeBindingImpl extends JoinChallengeBinding {
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.mainLayout, 1);
    VIEWS_WITH_IDS.put(R.id.noChallengeTitle, 2);
    VIEWS_WITH_IDS.put(R.id.joinChallengeButton, 3);
    VIEWS_WITH_IDS.put(R.id.imageView10, 4);
  }

  private long mDirtyFlags = -1L;
  public JoinChallengeBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: slot 0 is the root, and slots 1 to 4 follow VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }
  private JoinChallengeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.Button) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // mainLayout is slot 0, the root, whose mapBindings tag is cleared here.
    this.mainLayout.setTag(null);
    // Lets DataBindingUtil.getBinding find this binding from the root view.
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
      // A single bit marks the full rebind.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // No variables exist, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // no observable fields or variables
    return false;
  }
}
