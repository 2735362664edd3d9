// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central):
// the left or right value axis of a line chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
