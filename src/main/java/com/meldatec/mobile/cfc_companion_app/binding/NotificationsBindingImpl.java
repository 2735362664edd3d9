/*
 * Concrete notifications binding: it maps the root and ten views with ids into slots and hands
 * them to the base constructor in its parameter order. It then tags the root and schedules a first
 * rebind, which only clears the dirty flag because the layout has no expressions.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class NotificationsBindingImpl extends NotificationsBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.newNotificationContraintLayout, 1);
    VIEWS_WITH_IDS.put(R.id.titleText, 2);
    VIEWS_WITH_IDS.put(R.id.notificationRecycler, 3);
    VIEWS_WITH_IDS.put(R.id.newNotifsEmpty, 4);
    VIEWS_WITH_IDS.put(R.id.noNewNotifsText, 5);
    VIEWS_WITH_IDS.put(R.id.dismissedNotificationConstraintLayout, 6);
    VIEWS_WITH_IDS.put(R.id.titleTextDismissed, 7);
    VIEWS_WITH_IDS.put(R.id.archivedNotificationsRecycler, 8);
    VIEWS_WITH_IDS.put(R.id.oldNotifsEmpty, 9);
    VIEWS_WITH_IDS.put(R.id.noDismissedNotifsText, 10);
  }

  private long mDirtyFlags = -1L;
  public NotificationsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eleven slots: slot 0 is the root, and slots 1 to 10 follow VIEWS_WITH_IDS.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
  }
  private NotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. For example,
    // archivedNotificationsRecycler is slot 8 but comes first, and rootLayout is slot 0 but comes
    // seventh.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        );
    // Clears the tag that mapBindings read to place the root in slot 0.
    this.rootLayout.setTag(null);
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
      // Only one bit is used; with no variables there is nothing else to mark.
      mDirtyFlags = 2L;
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
