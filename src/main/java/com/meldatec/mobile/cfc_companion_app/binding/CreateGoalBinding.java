/*
 * Holds typed references to the views of the goal-creation screen, so a screen can use them
 * without looking each one up. A subclass passes every view to the protected constructor. The
 * constructor keeps nine of them in public final fields and drops the rest. A caller that needs a
 * dropped view has to find it under the root view itself.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CreateGoalBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityLabel;

  @NonNull
  public final Button activitySelectionField;

  @NonNull
  public final ToggleButton activityToggle;

  @NonNull
  public final TextView amountPerWeekLabel;

  @NonNull
  public final ToggleButton gainWeightToggle;

  /**
   * goalDurationField is the only text input kept here, and this class does no parsing of what the
   * user types into it.
   */
  @NonNull
  public final EditText goalDurationField;

  @NonNull
  public final ToggleButton loseWeightToggle;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ConstraintLayout topCard;

  /**
   * The parameter order is fixed by the subclass call (alphabetical by view id). root,
   * createGoalTitle, goalDetailTitle, goalTypeTitle and hoursPerWeekTitle are accepted but not
   * stored.
   */
  protected CreateGoalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityLabel, Button activitySelectionField, ToggleButton activityToggle,
      TextView amountPerWeekLabel, ConstraintLayout root, TextView createGoalTitle,
      ToggleButton gainWeightToggle, TextView goalDetailTitle, EditText goalDurationField,
      TextView goalTypeTitle, TextView hoursPerWeekTitle, ToggleButton loseWeightToggle,
      Button submitButton, ConstraintLayout topCard) {
    // super must run before any field is assigned. Java requires it, and ViewDataBinding records
    // the root view and binding component there.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLabel = activityLabel;
    this.activitySelectionField = activitySelectionField;
    this.activityToggle = activityToggle;
    this.amountPerWeekLabel = amountPerWeekLabel;
    this.gainWeightToggle = gainWeightToggle;
    this.goalDurationField = goalDurationField;
    this.loseWeightToggle = loseWeightToggle;
    this.submitButton = submitButton;
    this.topCard = topCard;
  }
}
