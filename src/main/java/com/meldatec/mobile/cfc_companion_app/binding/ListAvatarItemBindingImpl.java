/*
 * Concrete avatar row binding: it maps the root and the avatar image, tags the root and schedules
 * a first rebind. It stores avatarName whether the name is set directly or through setVariable. No
 * binding expressions exist, so each rebind only clears mDirtyFlags.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.BR;
import com.meldatec.mobile.cfc_companion_app.BR;
import com.meldatec.mobile.cfc_companion_app.R;

public class ListAvatarItemBindingImpl extends ListAvatarItemBinding  {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.avatar_image, 1);
  }

  private long mDirtyFlags = -1L;
  public ListAvatarItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots: slot 0 is the root ConstraintLayout and slot 1 is the avatar image.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
  }
  private ListAvatarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole bind; after it, hasPendingBindings reports false.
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
      mDirtyFlags = 4L;
    }
    requestRebind();
  }
  @Override
  public void setAvatarName(java.lang.String value) {
    this.avatarName = value;
    // Notifies observers registered on this binding that avatarName changed.
    notifyPropertyChanged(BR.avatarName);
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Only avatarName is accepted and any other id returns false; a non-String value throws
    // ClassCastException at the cast.
    if (BR.avatarName == variableId) {
      setAvatarName((java.lang.String) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // no observable fields or variables
    return false;
  }
}
