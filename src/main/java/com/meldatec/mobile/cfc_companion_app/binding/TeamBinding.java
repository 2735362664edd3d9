/*
 * Concrete binding for the team layout with no data variables. The static table assigns 33 view
 * ids to slots, and mapBindings fills a 34-entry array from the inflated tree. The private
 * constructor casts every entry and passes it to TeamBase in that class's parameter order. After
 * construction the root carries this binding as its tag and a first rebind is pending. The
 * dirty-flag methods then only clear the flags.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class TeamBinding extends TeamBase {
  /**
   * Null because no included layouts are tracked.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to bindings-array slots 1 to 33, with slot 0 reserved for the root layout.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.team_toolbar, 1);
    sViewsWithIds.put(R.id.actionButtonForCaptionsControls, 2);
    sViewsWithIds.put(R.id.actionButtonForTeam, 3);
    sViewsWithIds.put(R.id.teamTopCard, 4);
    sViewsWithIds.put(R.id.imageView6, 5);
    sViewsWithIds.put(R.id.rank_text_label, 6);
    sViewsWithIds.put(R.id.rank_desccription_label, 7);
    sViewsWithIds.put(R.id.imageView7, 8);
    sViewsWithIds.put(R.id.minutes_label, 9);
    sViewsWithIds.put(R.id.textView12, 10);
    sViewsWithIds.put(R.id.imageView8, 11);
    sViewsWithIds.put(R.id.points_label, 12);
    sViewsWithIds.put(R.id.textView17, 13);
    sViewsWithIds.put(R.id.teamGraphCard, 14);
    sViewsWithIds.put(R.id.font, 15);
    sViewsWithIds.put(R.id.teamMemberChart, 16);
    sViewsWithIds.put(R.id.teamMembersCard, 17);
    sViewsWithIds.put(R.id.textView6, 18);
    sViewsWithIds.put(R.id.team_member_list, 19);
    sViewsWithIds.put(R.id.team_to_small, 20);
    sViewsWithIds.put(R.id.noTeamTopCard, 21);
    sViewsWithIds.put(R.id.imageView11, 22);
    sViewsWithIds.put(R.id.noTeamTitle, 23);
    sViewsWithIds.put(R.id.joinTeamCard, 24);
    sViewsWithIds.put(R.id.textView31, 25);
    sViewsWithIds.put(R.id.joinTeamInput, 26);
    sViewsWithIds.put(R.id.joinTeamTitle, 27);
    sViewsWithIds.put(R.id.joinTeamButton, 28);
    sViewsWithIds.put(R.id.creatTeamCard, 29);
    sViewsWithIds.put(R.id.creatTeam, 30);
    sViewsWithIds.put(R.id.enterTeamName, 31);
    sViewsWithIds.put(R.id.createTeamTitle, 32);
    sViewsWithIds.put(R.id.createTeamButton, 33);
  }

  // long is used to represent the dirty flags
  private long mDirtyFlags = -1L;

  /**
   * 34 slots: ids 1 to 33 from the table plus the root in slot 0.
   */
  public TeamBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }

  private TeamBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow TeamBase's parameter order. For example, slot 30 (creatTeam) is the third
    // argument and slot 29 (creatTeamCard) the fourth. The root from slot 0 is passed
    // twenty-third, just before slot 14 (teamGraphCard). Slot 16 must really be a PieChart, or the
    // cast throws ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.TextView) bindings[30]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
        , (android.widget.Button) bindings[33]
        , (android.widget.TextView) bindings[32]
        , (android.widget.EditText) bindings[31]
        , (android.widget.TextView) bindings[15]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.Button) bindings[28]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
        , (android.widget.EditText) bindings[26]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[23]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) /* rootLayout */ bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (com.github.mikephil.charting.charts.PieChart) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (android.widget.ImageButton) bindings[20]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[18]);
    // Clears the root's tag after mapping, stores this binding on root, then requests the first
    // pass.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the flags to 2. Any nonzero value means a pass is pending, and the bits are never tested
   * one by one.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  /**
   * Returns true after construction or invalidateAll until executeBindings runs.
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
   * Resets the flags only; no view is changed.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Returns false for every id, since this class holds no variable.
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
