/*
 * Abstract holder for the scorecard screen's views. A subclass finds every view and passes all of
 * them, in one long positional argument list, to the constructor. The constructor stores the views
 * callers use in public final fields: summary labels, two RecyclerViews, sort, filter and sync
 * buttons, two spinners and a Lottie animation view. Nothing here binds data, and each field is
 * fixed once the constructor returns.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Declares the view bindings of the scorecard layout.
 */
public abstract class ScorecardBase extends ViewDataBinding {
  public final ImageButton activitiesActionButton;

  public final TextView caloriesLabel;

  public final ImageButton charityAlertButton;

  public final TextView dataLabelText;

  public final ImageView emptyStateImage;

  /**
   * One of two RecyclerViews on this screen. ScorecardBinding fills it from the event_list slot,
   * while timeLine comes from time_line_.
   */
  public final RecyclerView eventList;

  public final Button filterButton;

  public final TextView filteringTitleLabel;

  public final TextView filteringValueLabel;

  public final Spinner infoSpinner;

  public final Spinner logSpinner;

  /**
   * Typed as the Lottie library's LottieAnimationView, so callers can control the animation
   * without casting.
   */
  public final LottieAnimationView lottieAnimationView2;

  public final TextView minutesLabel;

  public final TextView pointsLabel;

  public final Button sortButton;

  public final TextView sortingLabel;

  public final TextView sortingValueLabel;

  public final Button syncButton;

  public final RecyclerView timeLine;

  public final TextView timelineTitle;

  /**
   * The layout's root view. ScorecardBinding fills it from slot 0 and clears its tag after
   * mapping.
   */
  public final ConstraintLayout rootLayout;

  public final TextView variableDataText;

  public final TextView weightLabel;

  public final TextView weightUnits;

  /**
   * Parameters are positional and many share the TextView type. A subclass that passes two labels
   * in swapped order still compiles but puts each field on the wrong view, so ScorecardBinding's
   * argument list has to track this order exactly.
   */
  protected ScorecardBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton activitiesActionButton, TextView caloriesLabel,
      ImageButton charityAlertButton, ConstraintLayout constraintLayout2,
      ConstraintLayout constraintLayout4, TextView dataLabelText, ImageView emptyStateImage,
      RecyclerView eventList, Button filterButton, TextView filteringTitleLabel,
      TextView filteringValueLabel, ImageView imageView2, ImageView imageView3, ImageView imageView4,
      ImageView imageView5, Spinner infoSpinner, Spinner logSpinner,
      LottieAnimationView lottieAnimationView2, TextView minutesLabel, TextView pointsLabel,
      Toolbar scorecardToolbar, Button sortButton, TextView sortingLabel,
      TextView sortingValueLabel, Button syncButton, TextView textView11, TextView textView15,
      TextView textView7, TextView textView9, RecyclerView timeLine, TextView timelineTitle,
      ConstraintLayout rootLayout, TextView variableDataText, TextView weightLabel,
      TextView weightUnits) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitiesActionButton = activitiesActionButton;
    this.caloriesLabel = caloriesLabel;
    this.charityAlertButton = charityAlertButton;
    this.dataLabelText = dataLabelText;
    this.emptyStateImage = emptyStateImage;
    this.eventList = eventList;
    this.filterButton = filterButton;
    this.filteringTitleLabel = filteringTitleLabel;
    this.filteringValueLabel = filteringValueLabel;
    this.infoSpinner = infoSpinner;
    this.logSpinner = logSpinner;
    this.lottieAnimationView2 = lottieAnimationView2;
    this.minutesLabel = minutesLabel;
    this.pointsLabel = pointsLabel;
    this.sortButton = sortButton;
    this.sortingLabel = sortingLabel;
    this.sortingValueLabel = sortingValueLabel;
    this.syncButton = syncButton;
    this.timeLine = timeLine;
    this.timelineTitle = timelineTitle;
    this.rootLayout = rootLayout;
    this.variableDataText = variableDataText;
    this.weightLabel = weightLabel;
    this.weightUnits = weightUnits;
  }
}
