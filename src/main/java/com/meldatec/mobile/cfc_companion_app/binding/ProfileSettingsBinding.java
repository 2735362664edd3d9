/*
 * Abstract binding base for the profile settings screen: it exposes the screen's buttons,
 * switches, text fields, spinner, icon and content layout as public final fields. A subclass sets
 * these once through the protected constructor. It declares no variables and no inflate helpers.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileSettingsBinding extends ViewDataBinding {
  public final ImageButton closeButton;

  public final ImageView iconImage;

  public final Button saveButton;

  public final Switch customLeaderboardSwitch;

  public final EditText emailField;

  public final EditText fullNameField;

  public final Switch globalLeaderboadSwitch;

  public final Button linkMycignaButton;

  public final Button deleteButton;

  public final Button confirmButton;

  public final ConstraintLayout contentLayout;

  public final Switch receiveEmailSwitch;

  public final Button submitButton;

  public final Spinner unitsSpinner;

  /**
   * A subclass must pass all 31 views in exactly this order. Many share a type, such as the five
   * Buttons, three Switches, six ConstraintLayouts and eleven TextViews, so a swap still compiles
   * but attaches the wrong view to a field.
   */
  protected ProfileSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topLayout, ImageButton closeButton, ImageView iconImage,
      ConstraintLayout middleLayout, Button saveButton, Switch customLeaderboardSwitch,
      EditText emailField, EditText fullNameField, Switch globalLeaderboadSwitch, Button linkMycignaButton,
      Button deleteButton, ConstraintLayout bottomLayout, ConstraintLayout footerLayout,
      ConstraintLayout sideLayout, Button confirmButton, ConstraintLayout contentLayout,
      Toolbar toolbar, Switch receiveEmailSwitch, Button submitButton, TextView textView1,
      TextView textView2, TextView textView3, TextView textView4, TextView textView5,
      TextView textView6, TextView textView7, TextView textView8, TextView textView9,
      TextView textView10, TextView textView11, Spinner unitsSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.saveButton = saveButton;
    this.customLeaderboardSwitch = customLeaderboardSwitch;
    this.emailField = emailField;
    this.fullNameField = fullNameField;
    this.globalLeaderboadSwitch = globalLeaderboadSwitch;
    this.linkMycignaButton = linkMycignaButton;
    this.deleteButton = deleteButton;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.receiveEmailSwitch = receiveEmailSwitch;
    this.submitButton = submitButton;
    this.unitsSpinner = unitsSpinner;
  }
}
