/*
 * Binds one countdown support row: the constructor maps the views into slots, tags the root and
 * schedules a first rebind, and that rebind attaches the row click listener. The setters store
 * countdownListener and supportTopic, set their dirty bits and schedule rebinds. A click reads
 * both fields at that moment and passes the topic to the listener. mDirtyFlags is shared by the
 * setters, invalidateAll, hasPendingBindings and executeBindings, and each access in these methods
 * holds the object lock.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import com.meldatec.mobile.cfc_companion_app.databinding.ListCountdownSupportItemBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.BR;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener;
import com.meldatec.mobile.cfc_companion_app.native_fragments.countdown.CountdownListener;

public class CountdownSupportItemBindingImpl extends ListCountdownSupportItemBinding implements IndexedClickListener.ItemClickCallback {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    // The view with id supportName goes to slot 1 and becomes the supportName field; the
    // supportTopic string is a variable.
    VIEWS_WITH_IDS.put(R.id.supportName, 1);
    VIEWS_WITH_IDS.put(R.id.imageView9, 2);
    VIEWS_WITH_IDS.put(R.id.countdown_icon, 3);
  }
  private final android.view.View.OnClickListener mCallback;

  /**
   * Bit 0x1 marks countdownListener, 0x2 marks supportTopic and 0x4 marks a full rebind; every bit
   * stays set until the constructor's invalidateAll stores 4.
   */
  private long mDirtyFlags = -1L;
  public CountdownSupportItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root in slot 0 and the three ids from VIEWS_WITH_IDS in slots 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }
  private CountdownSupportItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the tag that mapBindings read to place the root in slot 0.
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
    // Only the full-rebind bit attaches the listener. After construction the flags are 4, 4 & 0x4
    // is nonzero, and the listener is set. A later setSupportTopic alone leaves the flags at 2, 2
    // & 0x4 is 0, and nothing runs. That is enough, because onItemClick reads the current fields
    // when the row is clicked.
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
  public void setCountdownListener(CountdownListener countdownListener) {
      this.countdownListener = countdownListener;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(BR.countdownListener);
      super.requestRebind();
  }
  @Override
  public void setSupportTopic(String supportTopic) {
      this.supportTopic = supportTopic;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(BR.supportTopic);
      super.requestRebind();
  }
  @Override
  public final void onItemClick(int callbackArg_0, View callbackArg_1) {
    // localize variables for thread safety
    boolean countdownListenerJavaLangObjectNull = false;
    String supportTopic = null;
    CountdownListener countdownListener = null;

    countdownListener = this.countdownListener;
    supportTopic = this.supportTopic;

    // With a null listener the click does nothing; supportTopic is passed even when it is null.
    countdownListenerJavaLangObjectNull = (countdownListener) != (null);
    if (countdownListenerJavaLangObjectNull) {
      countdownListener.onClick(supportTopic);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Unknown ids return false so the caller knows the variable was not taken; a value of the
    // wrong type throws ClassCastException at the cast.
    if (BR.countdownListener == variableId) {
      setCountdownListener((CountdownListener) variable);
      return true;
    }
    if (BR.supportTopic == variableId) {
      setSupportTopic((String) variable);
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
