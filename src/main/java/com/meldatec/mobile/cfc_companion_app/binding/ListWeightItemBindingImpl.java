/*
 * Binds one weight list row: the constructor maps four views, tags the root and schedules a first
 * rebind that attaches the row click listener. The setters store weightListener and weightEvent,
 * set their dirty bits and schedule rebinds. A click reads both fields at that moment and hands
 * the event to the listener. mDirtyFlags is read and written under the object lock by the setters,
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.BR;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener;
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.WeightListener;
import com.meldatec.mobile.cfc_companion_app.networking.user.WeightEvent;

public class ListWeightItemBindingImpl extends ListWeightItemBinding implements IndexedClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.weight_image, 1);
    VIEWS_WITH_IDS.put(R.id.weight_description, 2);
    VIEWS_WITH_IDS.put(R.id.imageView14, 3);
  }
  private final android.view.View.OnClickListener mCallback;

  /**
   * Bit 0x1 marks weightListener, 0x2 marks weightEvent and 0x4 marks a full rebind; every bit
   * stays set until the constructor's invalidateAll stores 4.
   */
  private long mDirtyFlags = -1L;
  public ListWeightItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root in slot 0 and the three ids from VIEWS_WITH_IDS in slots 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  private ListWeightItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    // mCallback is final and must exist before any executeBindings that runs after invalidateAll.
    mCallback = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the full-rebind bit attaches the listener. After construction the flags are 4, so the
    // listener is set. A later setWeightEvent alone leaves the flags at 2, 2 & 0x4 is 0, and the
    // listener stays as it was, since the click reads the current fields anyway.
    if ((dirtyFlags & 0x4L) != 0) {
        this.rootLayout.setOnClickListener(mCallback);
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
  public void setWeightListener(WeightListener weightListener) {
      this.weightListener = weightListener;
      // Set under the lock so the bit is not lost if executeBindings copies and clears the flags
      // at the same moment.
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(BR.weightListener);
      super.requestRebind();
  }
  @Override
  public void setWeightEvent(WeightEvent weightEvent) {
      this.weightEvent = weightEvent;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(BR.weightEvent);
      super.requestRebind();
  }
  @Override
  public final void onItemClick(int callbackArg_0, View callbackArg_1) {
    // localize variables for thread safety
    boolean weightListenerJavaLangObjectNull = false;
    WeightEvent weightEvent = null;
    WeightListener weightListener = null;

    weightListener = this.weightListener;
    weightEvent = this.weightEvent;

    // With no listener the click does nothing; weightEvent is passed even if it is still null.
    weightListenerJavaLangObjectNull = (weightListener) != (null);
    if (weightListenerJavaLangObjectNull) {
      weightListener.onClick(weightEvent);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Unknown ids return false; a value of the wrong type throws ClassCastException at the cast.
    if (BR.weightListener == variableId) {
      setWeightListener((WeightListener) variable);
      return true;
    }
    if (BR.weightEvent == variableId) {
      setWeightEvent((WeightEvent) variable);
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
