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

/**
 * Base for the charts layout. It exposes the chart views, the unit spinner and the layout
 * containers, in the constructor's parameter order.
 */
public abstract class ChartsBaseBinding extends ViewDataBinding {
  public final ImageButton imageButton;

  public final LineChart lineChart;

  public final PieChart pieChart;

  public final ConstraintLayout containerLayout;

  public final ConstraintLayout cardLayout;

  public final ConstraintLayout statsLayout;

  public final LineChart secondLineChart;

  public final ConstraintLayout filterLayout;

  public final Spinner unitSpinner;

  public final ConstraintLayout footerLayout;

  public final PieChart pieChartDetail;

  public final LineChart secondLineChartDetail;

  public final ConstraintLayout chartsRootLayout;

  /**
   * toolbar and the six text views, firstText to sixthText, are accepted but not stored as fields.
   * Subclasses still have to pass them in this position, so later arguments stay aligned.
   */
  protected ChartsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imageButton, LineChart lineChart, PieChart pieChart,
      ConstraintLayout containerLayout, ConstraintLayout cardLayout, ConstraintLayout statsLayout,
      LineChart secondLineChart, ConstraintLayout filterLayout, Spinner unitSpinner,
      ConstraintLayout footerLayout, Toolbar toolbar, TextView firstText, TextView secondText,
      TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText,
      PieChart pieChartDetail, LineChart secondLineChartDetail,
      ConstraintLayout chartsRootLayout) {
    // _localFieldCount is the number of observable fields the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButton = imageButton;
    this.lineChart = lineChart;
    this.pieChart = pieChart;
    this.containerLayout = containerLayout;
    this.cardLayout = cardLayout;
    this.statsLayout = statsLayout;
    this.secondLineChart = secondLineChart;
    this.filterLayout = filterLayout;
    this.unitSpinner = unitSpinner;
    this.footerLayout = footerLayout;
    // There are two pie charts and two second line charts. The Detail ones are separate views, not
    // aliases of the first.
    this.pieChartDetail = pieChartDetail;
    this.secondLineChartDetail = secondLineChartDetail;
    this.chartsRootLayout = chartsRootLayout;
  }
}
