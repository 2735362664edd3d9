/*
 * Concrete binding for the leaderboard screen layout: it hands slot 0 and the 23 views listed in
 * sViewsWithIds to ListScreenBinding's constructor. The layout has no variables or expressions, so
 * setVariable rejects every id and executeBindings only clears the dirty flags. The flag word lets
 * hasPendingBindings report a pending pass until the first executeBindings runs.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class LeaderboardBindingImpl extends ListScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each layout id maps to a fixed slot in the bindings array; slot 0 is not listed here, and
    // slots 1 to 23 cover the named views.
    sViewsWithIds.put(R.id.leaderboard_toolbar, 1);
    sViewsWithIds.put(R.id.actionButtonForLdbd, 2);
    sViewsWithIds.put(R.id.leaderboardModule, 3);
    sViewsWithIds.put(R.id.leaderboards_spinner, 4);
    sViewsWithIds.put(R.id.leaderboardHeaders, 5);
    sViewsWithIds.put(R.id.rankLabelHeader, 6);
    sViewsWithIds.put(R.id.competitorLabelHeader, 7);
    sViewsWithIds.put(R.id.pointsLabelHeader, 8);
    sViewsWithIds.put(R.id.leaderboard_recycler_view, 9);
    sViewsWithIds.put(R.id.pageUpButton, 10);
    sViewsWithIds.put(R.id.leaderboardPageLabel, 11);
    sViewsWithIds.put(R.id.findMeButton, 12);
    sViewsWithIds.put(R.id.pageDownButton, 13);
    sViewsWithIds.put(R.id.emptyLeaderboardImage, 14);
    sViewsWithIds.put(R.id.achievementsCard, 15);
    sViewsWithIds.put(R.id.achievementTitle, 16);
    sViewsWithIds.put(R.id.achievementList, 17);
    sViewsWithIds.put(R.id.goalCard, 18);
    sViewsWithIds.put(R.id.goalTitle, 19);
    sViewsWithIds.put(R.id.goalDetailLabel, 20);
    sViewsWithIds.put(R.id.deleteGoalButton, 21);
    sViewsWithIds.put(R.id.createGoalButton, 22);
    sViewsWithIds.put(R.id.goalProgressBar, 23);
  }

  public LeaderboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 24 must exceed the highest slot, 23, or mapBindings would have no room for the
    // last view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private LeaderboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow ListScreenBinding's parameter order, not slot order, so slot 17 comes
    // first. Swapping two arguments of the same type would still compile but bind the wrong view,
    // and a type mismatch throws ClassCastException here.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.Button) bindings[22]
        , (android.widget.ImageButton) bindings[21]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.Button) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (android.widget.TextView) bindings[20]
        , (android.widget.ProgressBar) bindings[23]
        , (android.widget.TextView) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.Spinner) bindings[4]
        , (android.widget.ImageButton) bindings[13]
        , (android.widget.ImageButton) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        );
    // setRootTag then records this binding on the root view so it can be found from that view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value works here: it only marks that a pass is pending, because
        // executeBindings binds nothing.
        mDirtyFlags = 0x2L;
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
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind; clearing the flags is what makes hasPendingBindings return false
      // afterwards.
      mDirtyFlags = 0;
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No layout variables exist, so every id is reported as unknown.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // no observable fields or variables
    return false;
  }
}
