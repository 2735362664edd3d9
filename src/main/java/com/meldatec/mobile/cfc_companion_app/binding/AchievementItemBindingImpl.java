/*
 * Concrete binding for the achievement list item: it maps the root layout and the image into the
 * base class and puts one click listener on the root that hands the current Achievement to the
 * current AchievementListener. Setters set a dirty bit and request a rebind, and executeBindings
 * consumes the bits under the instance lock. Only the initial-binding bit does any work, since the
 * click handler reads the variables at the moment of the tap.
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

public class AchievementItemBindingImpl extends AchievementItemBinding implements IndexedClickListener.ItemClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 of the bindings array holds the image view and slot 0 holds the root, so mapBindings
    // is asked for 2 slots.
    sViewsWithIds.put(R.id.achievementImageView, 1);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;

  public AchievementItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private AchievementItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Created with this binding as its callback and index 1, and before invalidateAll, so
    // executeBindings has a listener to attach.
    mCallback2 = new com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Only the initial-binding bit is set, replacing the all-ones start value, so the next
        // executeBindings attaches the root click listener.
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
  public void setAchievement(@Nullable com.meldatec.mobile.cfc_companion_app.networking.user.Achievement achievement) {
    this.achievement = achievement;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.achievement);
    super.requestRebind();
  }
  @Override
  public void setListener(@Nullable com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.AchievementListener listener) {
    this.listener = listener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setter that runs meanwhile sets its bit on the
      // fresh value and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after setAchievement alone the snapshot is 0x2, and 0x2 & 0x4 is 0, so nothing is
    // rebound; only invalidateAll produces 0x4.
    if ((dirtyFlags & 0x4L) != 0) {
      this.mboundView0.setOnClickListener(mCallback2);
    }
  }

  @Override
  public final void onItemClick(int index, android.view.View callbackArg_0) {
    // read the fields once so a concurrent setter cannot change them mid-call
    com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.AchievementListener listener = this.listener;
    boolean listenerJavaLangObjectNull = false;
    com.meldatec.mobile.cfc_companion_app.networking.user.Achievement achievement = this.achievement;

    // A null listener makes the click a no-op; a null achievement is still passed to onClick.
    listenerJavaLangObjectNull = (listener) != (null);
    if (listenerJavaLangObjectNull) {
      listener.onClick(achievement);
    }
  }
  /* flag mapping
      flag 0 (0x1L): listener
      flag 1 (0x2L): achievement
      flag 2 (0x4L): initial binding
    flag mapping end*/
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Known ids are cast and routed to their setter, so a value of the wrong type throws
    // ClassCastException; unknown ids return false.
    if (BR.achievement == variableId) {
      setAchievement((com.meldatec.mobile.cfc_companion_app.networking.user.Achievement) variable);
      return true;
    }
    if (BR.listener == variableId) {
      setListener((com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.AchievementListener) variable);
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
