/*
 * Holds the goal screen's views that other code needs as public final fields: labels, create and
 * delete buttons, a progress bar, a recycler, the locked card and its link button. A subclass sets
 * them once through the constructor.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GoalBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextView challengeGoalText;

  public final Button createGoalButton;

  public final ImageButton deleteGoalButton;

  public final TextView goalDetailLabel;

  public final ProgressBar goalProgressBar;

  public final Button linkButton;

  public final ConstraintLayout lockedCard;

  public final RecyclerView mmeRecycler;

  /**
   * Takes sixteen views but keeps nine. descriptionText, goalCard, goalTitle, imageView12,
   * linkText, mmeCard and mmeTitle are accepted and dropped, so code reaches them only through the
   * view tree.
   */
  protected GoalBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView challengeGoalText, Button createGoalButton,
      ImageButton deleteGoalButton, TextView descriptionText, ConstraintLayout goalCard,
      TextView goalDetailLabel, ProgressBar goalProgressBar, TextView goalTitle,
      ImageView imageView12, Button linkButton, TextView linkText, ConstraintLayout lockedCard,
      ConstraintLayout mmeCard, RecyclerView mmeRecycler, TextView mmeTitle) {
    // _localFieldCount sizes the base class's table of observed fields and is passed through
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.challengeGoalText = challengeGoalText;
    this.createGoalButton = createGoalButton;
    this.deleteGoalButton = deleteGoalButton;
    this.goalDetailLabel = goalDetailLabel;
    this.goalProgressBar = goalProgressBar;
    this.linkButton = linkButton;
    this.lockedCard = lockedCard;
    this.mmeRecycler = mmeRecycler;
  }
}
