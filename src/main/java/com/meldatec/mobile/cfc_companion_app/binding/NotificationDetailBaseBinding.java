/*
 * Holds the notification detail screen's value texts, event title, passcode label, root layout and
 * attend and dismiss buttons as public final fields, which a subclass sets once through the
 * constructor.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationDetailBaseBinding extends ViewDataBinding {
  public final Button attendingButton;

  public final TextView dateValue;

  public final TextView descriptionValue;

  public final Button dismissButton;

  public final TextView eventTitleText;

  public final TextView locationValue;

  public final TextView passcodeTitle;

  public final TextView passcodeValue;

  public final TextView rsvpValue;

  public final ConstraintLayout rootLayout;

  public final TextView timeValue;

  /**
   * Seventeen views come in but eleven are kept. dateTitle, descriptionTitle, locationTitle,
   * rsvpTitle, timeTitle and newNotificationContraintLayout are dropped, so code reaches them only
   * through the view tree.
   */
  protected NotificationDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button attendingButton, TextView dateTitle, TextView dateValue, TextView descriptionTitle,
      TextView descriptionValue, Button dismissButton, TextView eventTitleText,
      TextView locationTitle, TextView locationValue, ConstraintLayout newNotificationContraintLayout,
      TextView passcodeTitle, TextView passcodeValue, TextView rsvpTitle, TextView rsvpValue,
      ConstraintLayout rootLayout, TextView timeTitle, TextView timeValue) {
    // _localFieldCount sizes the base class's table of observed fields and is passed up unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.attendingButton = attendingButton;
    this.dateValue = dateValue;
    this.descriptionValue = descriptionValue;
    this.dismissButton = dismissButton;
    this.eventTitleText = eventTitleText;
    this.locationValue = locationValue;
    this.passcodeTitle = passcodeTitle;
    this.passcodeValue = passcodeValue;
    this.rsvpValue = rsvpValue;
    this.rootLayout = rootLayout;
    this.timeValue = timeValue;
  }
}
