/*
 * Concrete binding for the wearable list item: it hands the image, root layout and name view to
 * the base class and puts one click listener on the root that passes the current BelnovelDevice to
 * the current WearableListener. Setters store the value, set a dirty bit and request a rebind.
 * executeBindings snapshots and clears the bits under the instance lock and acts only on the
 * initial-binding bit, since the click handler reads the listener and device when tapped.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.BR;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener;

public class WearableItemBindingImpl extends ListWearableItemBinding implements IndexedClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.wearable_image, 1);
    sViewsWithIds.put(R.id.wearable_name, 2);
  }

  @Nullable
  private final android.view.View.OnClickListener mCallback3;

  public WearableItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root layout at 0, the image at 1 and the name at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private WearableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Built with this binding as its callback and index 1, before invalidateAll, so the first
    // executeBindings has a listener to attach to the root.
    mCallback3 = new com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Leaves only the initial-binding bit set, overwriting the all-ones start value, so the
        // next pass reattaches the click listener.
        mDirtyFlags = 0x4L;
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
  public void setListener(@Nullable com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WearableListener listener) {
    this.listener = listener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }
  @Override
  public void setDevice(@Nullable com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice device) {
    this.device = device;
    synchronized(this) {
      // executeBindings does nothing for this bit; the new device reaches the listener on the next
      // click.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.device);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: setListener then setDevice before a pass gives 0x3, and 0x3 & 0x4 is 0, so the
    // listener already on the root stays in place.
    if ((dirtyFlags & 0x4L) != 0) {
      this.rootLayout.setOnClickListener(mCallback3);
    }
  }

  @Override
  public final void onItemClick(int index, android.view.View callbackArg_0) {
    // read the fields once so a concurrent setter cannot change them mid-call
    com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WearableListener listener = this.listener;
    boolean listenerJavaLangObjectNull = false;
    com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice device = this.device;

    // With no listener the click is dropped; a null device is passed through unchanged.
    listenerJavaLangObjectNull = (listener) != (null);
    if (listenerJavaLangObjectNull) {
      listener.onClick(device);
    }
  }
  /* flag mapping
      flag 0 (0x1L): listener
      flag 1 (0x2L): device
      flag 2 (0x4L): initial binding
    flag mapping end*/
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Values are cast to the setter's type, so a value of the wrong class throws
    // ClassCastException; unknown ids return false.
    if (BR.listener == variableId) {
      setListener((com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WearableListener) variable);
      return true;
    }
    if (BR.device == variableId) {
      setDevice((com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice) variable);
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
