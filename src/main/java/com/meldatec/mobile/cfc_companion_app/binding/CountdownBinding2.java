/*
 * Wraps an inflated countdown layout for data binding. The static id table tells mapBindings which
 * view goes into which slot of a 22-entry array. The private constructor casts those slots and
 * hands them to FragmentCountdownBinding, and the dirty-flag methods run the rebind cycle.
 * Construction ends with invalidateAll, which marks the binding dirty and asks for a rebind. A
 * later executeBindings only resets the flags, since no view is updated from data. The methods
 * here read and write mDirtyFlags only inside synchronized(this).
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import com.meldatec.mobile.cfc_companion_app.databinding.FragmentCountdownBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

/**
 * Binds the countdown layout through FragmentCountdownBinding. No variables are bound, so a binding
 * pass only clears the dirty flags.
 */
public class CountdownBinding2 extends FragmentCountdownBinding {
  /**
   * Null because this binding tracks no included layouts, so mapBindings gets no include table.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Values are indexes into the bindings array. Entries 1 to 21 are taken here and 0 is left for
   * the root, so the constructor asks mapBindings for 22 slots.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.countdown_toolbar, 1);
    sViewsWithIds.put(R.id.constraintLayout2, 2);
    sViewsWithIds.put(R.id.textView28, 3);
    sViewsWithIds.put(R.id.challengeTitleText, 4);
    sViewsWithIds.put(R.id.second2, 5);
    sViewsWithIds.put(R.id.day2, 6);
    sViewsWithIds.put(R.id.dayColon, 7);
    sViewsWithIds.put(R.id.hour1, 8);
    sViewsWithIds.put(R.id.hour2, 9);
    sViewsWithIds.put(R.id.hourColon, 10);
    sViewsWithIds.put(R.id.minute1, 11);
    sViewsWithIds.put(R.id.minute2, 12);
    sViewsWithIds.put(R.id.minuteColon, 13);
    sViewsWithIds.put(R.id.second1, 14);
    sViewsWithIds.put(R.id.day1, 15);
    sViewsWithIds.put(R.id.textView45, 16);
    sViewsWithIds.put(R.id.textView46, 17);
    sViewsWithIds.put(R.id.textView47, 18);
    sViewsWithIds.put(R.id.textView48, 19);
    sViewsWithIds.put(R.id.countdown_suppport_table_layout, 20);
    sViewsWithIds.put(R.id.countdown_support_list, 21);
  }

  // long is used to represent the dirty flags
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks the view tree under root and fills the slot array before the private
   * constructor runs, so every cast there sees a view that already exists.
   */
  public CountdownBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  /**
   * A cast that does not match the view's real class in the layout throws ClassCastException
   * during construction. For example, slot 21 from countdown_support_list must be a RecyclerView.
   */
  private CountdownBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow FragmentCountdownBinding's parameter order, not slot order. The root from slot
    // 0 goes last.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[21]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) /* rootLayout */ bindings[0]);
    // Clears the root's tag once mapping is done, then setRootTag stores this binding on root so
    // it can be looked up from that view.
    rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flags nonzero and requests the first binding pass.
    invalidateAll();
  }

  /**
   * Any nonzero value marks the binding dirty. The value 2 itself selects nothing, because
   * executeBindings never tests individual bits.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  /**
   * Returns true from construction until executeBindings has run, and again after each
   * invalidateAll.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Clearing the flags is the whole effect, so after a pass hasPendingBindings answers false.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Rejects every variable id, since this class holds no variable.
   */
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
