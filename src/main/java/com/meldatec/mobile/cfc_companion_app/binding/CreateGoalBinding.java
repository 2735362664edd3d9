package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view references for the create-goal layout. Only nine of the fourteen views passed in are
 * kept.
 */
public abstract class CreateGoalBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton activityToggle;

  @NonNull
  public final TextView goalDetailTitle;

  @NonNull
  public final Button goalDurationButton;

  @NonNull
  public final EditText goalDurationField;

  @NonNull
  public final TextView goalTypeTitle;

  @NonNull
  public final ToggleButton gainWeightToggle;

  @NonNull
  public final ToggleButton loseWeightToggle;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ConstraintLayout topCard;

  /**
   * The parameter order is fixed by the subclass call. createGoalTitle, activityLabel,
   * hoursPerWeekTitle, amountPerWeekLabel and root are accepted but not stored.
   */
  protected CreateGoalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView goalDetailTitle, Button goalDurationButton, ToggleButton loseWeightToggle,
      TextView goalTypeTitle, ConstraintLayout topCard, TextView activityLabel,
      ToggleButton gainWeightToggle, TextView createGoalTitle, EditText goalDurationField,
      TextView hoursPerWeekTitle, TextView amountPerWeekLabel, ToggleButton activityToggle,
      Button submitButton, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goalDetailTitle = goalDetailTitle;
    this.goalDurationButton = goalDurationButton;
    this.loseWeightToggle = loseWeightToggle;
    this.goalTypeTitle = goalTypeTitle;
    this.topCard = topCard;
    this.gainWeightToggle = gainWeightToggle;
    this.goalDurationField = goalDurationField;
    this.activityToggle = activityToggle;
    this.submitButton = submitButton;
  }
}
