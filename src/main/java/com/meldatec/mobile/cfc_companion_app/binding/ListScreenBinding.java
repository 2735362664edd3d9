/*
 * Exposes, as public final fields, the views of a list screen showing achievements, a goal with
 * its progress bar, and a paged leaderboard with a selector spinner. A subclass passes twenty-four
 * views to the protected constructor. The constructor stores sixteen of them and ignores the rest,
 * including the toolbar and several layouts and labels. ViewDataBinding is set up first through
 * super, and this type declares no variables or setters.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button createGoalButton;

  @NonNull
  public final ImageView emptyLeaderboardImage;

  @NonNull
  public final ImageButton actionButtonForLdbd;

  /**
   * rootLayout comes from the parameter with that name, not from the root parameter, which is
   * never stored.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView goalDetailLabel;

  @NonNull
  public final Spinner leaderboardsSpinner;

  @NonNull
  public final Button findMeButton;

  @NonNull
  public final TextView pointsLabelHeader;

  @NonNull
  public final ImageButton pageDownButton;

  @NonNull
  public final ImageButton deleteGoalButton;

  @NonNull
  public final ProgressBar goalProgressBar;

  @NonNull
  public final RecyclerView achievementList;

  @NonNull
  public final ImageButton pageUpButton;

  @NonNull
  public final RecyclerView leaderboardRecyclerView;

  @NonNull
  public final TextView leaderboardPageLabel;

  @NonNull
  public final TextView achievementTitle;

  /**
   * Arguments are matched by position. Swapping two parameters of the same type still compiles but
   * wires the wrong view into a field. The parameters that are not stored are root,
   * addActivityText, addActivityContentLayout, secondaryTitleText, listDataLayout,
   * boardableDataLayout, toolbar and appTotalText.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView achievementList, TextView achievementTitle, ConstraintLayout root, ImageButton actionButtonForLdbd,
      TextView addActivityText, Button createGoalButton, ImageButton deleteGoalButton, ImageView emptyLeaderboardImage,
      Button findMeButton, ConstraintLayout addActivityContentLayout, TextView goalDetailLabel,
      ProgressBar goalProgressBar, TextView secondaryTitleText, ConstraintLayout rootLayout,
      ConstraintLayout listDataLayout, ConstraintLayout boardableDataLayout, TextView leaderboardPageLabel,
      RecyclerView leaderboardRecyclerView, Toolbar toolbar, Spinner leaderboardsSpinner,
      ImageButton pageDownButton, ImageButton pageUpButton, TextView pointsLabelHeader,
      TextView appTotalText) {
    // super must run first so ViewDataBinding holds the root and binding component before the
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.achievementList = achievementList;
    this.achievementTitle = achievementTitle;
    this.actionButtonForLdbd = actionButtonForLdbd;
    this.createGoalButton = createGoalButton;
    this.deleteGoalButton = deleteGoalButton;
    this.emptyLeaderboardImage = emptyLeaderboardImage;
    this.findMeButton = findMeButton;
    this.goalDetailLabel = goalDetailLabel;
    this.goalProgressBar = goalProgressBar;
    this.rootLayout = rootLayout;
    this.leaderboardPageLabel = leaderboardPageLabel;
    this.leaderboardRecyclerView = leaderboardRecyclerView;
    this.leaderboardsSpinner = leaderboardsSpinner;
    this.pageDownButton = pageDownButton;
    this.pageUpButton = pageUpButton;
    this.pointsLabelHeader = pointsLabelHeader;
  }
}
