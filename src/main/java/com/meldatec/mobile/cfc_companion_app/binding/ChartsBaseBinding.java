/*
 * Declares the statistics screen's views as public final fields, which a subclass fills once
 * through the constructor. These include line and pie charts from the MPAndroidChart library, the
 * constraint layouts that hold them, a spinner, an action button and the screen's outer layout.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public abstract class ChartsBaseBinding extends ViewDataBinding {
  public final ImageButton actionButtonForStats;

  public final LineChart activityChart;

  public final PieChart activityCountChart;

  public final ConstraintLayout activityLayout;

  public final ConstraintLayout activityTrendLayout;

  public final ConstraintLayout activityWeekLayout;

  public final LineChart calorieChart;

  public final ConstraintLayout calorieLayout;

  public final Spinner spinner;

  public final ConstraintLayout statisticsFragment;

  public final PieChart topThreeChart;

  public final LineChart weightChart;

  public final ConstraintLayout weightLayout;

  /**
   * Twenty views come in, but only thirteen are stored. The toolbar and the six text views from
   * firstText to sixthText are accepted and dropped, so code reaches them only through the view
   * tree.
   */
  protected ChartsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton actionButtonForStats, LineChart activityChart, PieChart activityCountChart,
      ConstraintLayout activityLayout, ConstraintLayout activityTrendLayout, ConstraintLayout activityWeekLayout,
      LineChart calorieChart, ConstraintLayout calorieLayout, Spinner spinner,
      ConstraintLayout statisticsFragment, Toolbar toolbar, TextView firstText, TextView secondText,
      TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText,
      PieChart topThreeChart, LineChart weightChart,
      ConstraintLayout weightLayout) {
    // _localFieldCount is passed up unchanged. The base class uses it to size its table of
    // observed fields, so it must match the number of observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonForStats = actionButtonForStats;
    this.activityChart = activityChart;
    this.activityCountChart = activityCountChart;
    this.activityLayout = activityLayout;
    this.activityTrendLayout = activityTrendLayout;
    this.activityWeekLayout = activityWeekLayout;
    this.calorieChart = calorieChart;
    this.calorieLayout = calorieLayout;
    this.spinner = spinner;
    this.statisticsFragment = statisticsFragment;
    this.topThreeChart = topThreeChart;
    this.weightChart = weightChart;
    this.weightLayout = weightLayout;
  }
}
