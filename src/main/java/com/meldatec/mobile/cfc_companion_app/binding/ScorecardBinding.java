/*
 * Concrete binding for the scorecard layout with no data variables. The static table gives each
 * view id a slot, and mapBindings fills a 35-entry array from the inflated tree. The private
 * constructor casts each entry and feeds it to ScorecardBase in that class's parameter order.
 * Afterwards the root's tag is replaced by this binding and a first rebind is requested. From then
 * on the dirty-flag methods run passes that only reset the flags.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class ScorecardBinding extends ScorecardBase {
  /**
   * Null because no included layouts are tracked.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 1 to 34, with slot 0 reserved for the root layout. Ids and field names
   * differ in one place: activitiesActionButton is actionButtonForActivites (2).
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.scorecard_toolbar, 1);
    sViewsWithIds.put(R.id.actionButtonForActivites, 2);
    sViewsWithIds.put(R.id.constraintLayout2, 3);
    sViewsWithIds.put(R.id.imageView2, 4);
    sViewsWithIds.put(R.id.imageView3, 5);
    sViewsWithIds.put(R.id.imageView4, 6);
    sViewsWithIds.put(R.id.imageView5, 7);
    sViewsWithIds.put(R.id.minutesLabel, 8);
    sViewsWithIds.put(R.id.caloriesLabel, 9);
    sViewsWithIds.put(R.id.pointsLabel, 10);
    sViewsWithIds.put(R.id.weightLabel, 11);
    sViewsWithIds.put(R.id.textView7, 12);
    sViewsWithIds.put(R.id.textView11, 13);
    sViewsWithIds.put(R.id.textView9, 14);
    sViewsWithIds.put(R.id.weightUnits, 15);
    sViewsWithIds.put(R.id.constraintLayout4, 16);
    sViewsWithIds.put(R.id.timeline_title, 17);
    sViewsWithIds.put(R.id.time_line_, 18);
    sViewsWithIds.put(R.id.infoSpinner, 19);
    sViewsWithIds.put(R.id.lottieAnimationView2, 20);
    sViewsWithIds.put(R.id.variableDataText, 21);
    sViewsWithIds.put(R.id.dataLabelText, 22);
    sViewsWithIds.put(R.id.charityAlertButton, 23);
    sViewsWithIds.put(R.id.textView15, 24);
    sViewsWithIds.put(R.id.filter_button, 25);
    sViewsWithIds.put(R.id.sort_button, 26);
    sViewsWithIds.put(R.id.log_spinner, 27);
    sViewsWithIds.put(R.id.event_list, 28);
    sViewsWithIds.put(R.id.sortingLabel, 29);
    sViewsWithIds.put(R.id.sortingValueLabel, 30);
    sViewsWithIds.put(R.id.filteringTitleLabel, 31);
    sViewsWithIds.put(R.id.filteringValueLabel, 32);
    sViewsWithIds.put(R.id.sync_button, 33);
    sViewsWithIds.put(R.id.empty_state_image, 34);
  }

  // long is used to represent the dirty flags
  private long mDirtyFlags = -1L;

  /**
   * 35 slots: 34 mapped ids plus the root at slot 0.
   */
  public ScorecardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }

  private ScorecardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow ScorecardBase's parameter order, not slot order. For example, slot 34 from
    // empty_state_image is the seventh argument and becomes emptyStateImage, and slot 18 from
    // time_line_ becomes timeLine near the end. Slot 20 must really be a LottieAnimationView; any
    // view whose class differs from its cast throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageButton) bindings[23]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (android.widget.TextView) bindings[22]
        , (android.widget.ImageView) bindings[34]
        , (androidx.recyclerview.widget.RecyclerView) bindings[28]
        , (android.widget.Button) bindings[25]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[32]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.Spinner) bindings[19]
        , (android.widget.Spinner) bindings[27]
        , (com.airbnb.lottie.LottieAnimationView) bindings[20]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.Button) bindings[26]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[30]
        , (android.widget.Button) bindings[33]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) /* rootLayout */ bindings[0]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[15]);
    // Clears the root's tag after mapping and attaches this binding to root, so it can be found
    // from that view.
    rootLayout.setTag(null);
    setRootTag(root);
    // Requests the first pass; hasPendingBindings reports true until executeBindings runs.
    invalidateAll();
  }

  /**
   * Sets the flags to 2. Only zero versus nonzero is ever tested, so the value itself selects
   * nothing.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2;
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

  /**
   * Clears the flags and does nothing else, since this class binds no view to data.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Ignores every variable id and returns false.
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
