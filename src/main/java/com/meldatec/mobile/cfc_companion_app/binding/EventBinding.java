/*
 * Holds final references to the views of the event edit screen, which a subclass fills once
 * through the protected constructor. The subclass passes the views in the constructor's parameter
 * order. The superclass receives the binding component, the root view and the local field count,
 * and each remaining view goes into its field.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Typed view references for the event edit screen. Field names do not always match parameter
 * names.
 */
public abstract class EventBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityTypeLabel;

  @NonNull
  public final Button dateButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final EditText eventDurationField;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final Spinner eventSpinner;

  /**
   * activityToggle and weightToggle share a type, so swapping their arguments compiles but wires
   * each toggle to the other's view.
   */
  @NonNull
  public final ToggleButton activityToggle;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText optionalTitleField;

  @NonNull
  public final TextView optionalTitleLabel;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView titleText;

  /**
   * Declared as a TextView, unlike the EditText fields, so EditText methods need a cast.
   */
  @NonNull
  public final TextView valueInputField;

  @NonNull
  public final ToggleButton weightToggle;

  /**
   * contentLayout takes root. newNotificationContraintLayout and textView29 are accepted but not
   * stored.
   */
  protected EventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton activityToggle, TextView activityTypeLabel, Button dateButton,
      Button deleteButton, TextView errorLabel, EditText eventDurationField, ImageView eventImage,
      Spinner eventSpinner, ConstraintLayout newNotificationContraintLayout,
      EditText optionalTitleField, TextView optionalTitleLabel, Button saveButton,
      ConstraintLayout root, TextView textView29, TextView titleText, TextView valueInputField,
      ToggleButton weightToggle) {
    // _root, a plain View, goes to ViewDataBinding; it is a separate argument from the
    // ConstraintLayout named root.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field must be assigned exactly once here; the order of these assignments has no
    // effect.
    this.activityToggle = activityToggle;
    this.activityTypeLabel = activityTypeLabel;
    this.dateButton = dateButton;
    this.deleteButton = deleteButton;
    this.errorLabel = errorLabel;
    this.eventDurationField = eventDurationField;
    this.eventImage = eventImage;
    this.eventSpinner = eventSpinner;
    this.optionalTitleField = optionalTitleField;
    this.optionalTitleLabel = optionalTitleLabel;
    this.saveButton = saveButton;
    this.contentLayout = root;
    this.titleText = titleText;
    this.valueInputField = valueInputField;
    this.weightToggle = weightToggle;
  }
}
