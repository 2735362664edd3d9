// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central):
// a line chart: each data set's points joined by a line, optionally filled below and marked by
// circles, between a left and a right value axis and an x axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineChart extends Chart<LineData> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean pinchZoom = false;
    private boolean doubleTapToZoom = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Kept for the callers; the stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    /** Kept for the callers; the stand-in does not zoom. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    @Override
    protected List<LegendItem> legendItems() {
        List<LegendItem> items = new ArrayList<>();
        for (LineDataSet set : mData.getDataSets()) items.add(new LegendItem(set.getLabel(), set.getColor(0)));
        return items;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        // yMin starts at 0, so in this stub the value range always reaches down to zero or below;
        // MPAndroidChart instead fits the y axis minimum to the data with a margin unless a
        // minimum is set.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (yMax <= yMin) yMax = yMin + 1f;
        if (xMax <= xMin) xMax = xMin + 1f;
        float labelWidth = textPaint.measureText(String.format(Locale.US, "%.0f", yMax)) + 4f * density;
        RectF plot = new RectF(area);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) plot.left += labelWidth;
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) plot.right -= labelWidth;
        if (getXAxis().isEnabled() && getXAxis().isDrawLabelsEnabled()) plot.bottom -= textPaint.getFontSpacing();
        if (plot.width() <= 0f || plot.height() <= 0f) return;

        drawAxes(canvas, plot, xMin, xMax, yMin, yMax);
        paint.setStrokeWidth(1.5f * density);
        for (LineDataSet set : mData.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) continue;
            float[] px = new float[count];
            float[] py = new float[count];
            Path line = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                px[i] = plot.left + (e.getX() - xMin) / (xMax - xMin) * plot.width() * phaseX;
                py[i] = plot.bottom - (e.getY() - yMin) / (yMax - yMin) * plot.height() * phaseY;
                if (i == 0) line.moveTo(px[i], py[i]); else line.lineTo(px[i], py[i]);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(px[count - 1], plot.bottom);
                fill.lineTo(px[0], plot.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                if (set.isDrawCirclesEnabled()) {
                    float r = set.getCircleRadius() * density;
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px[i], py[i], r, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(px[i], py[i], r / 2f, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint.setColor(set.getValueTextColor());
                    canvas.drawText(set.formatValue(set.getEntryForIndex(i).getY()), px[i], py[i] - 4f * density, textPaint);
                }
            }
        }
    }

    private void drawAxes(Canvas canvas, RectF plot, float xMin, float xMax, float yMin, float yMax) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        // Four steps give five grid lines and labels per axis here; in MPAndroidChart the default
        // label count is six.
        final int steps = 4;
        for (int i = 0; i <= steps; i++) {
            float y = plot.bottom - plot.height() * i / steps;
            String value = String.format(Locale.US, "%.0f", yMin + (yMax - yMin) * i / steps);
            if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
                    || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
                textPaint.setColor(axisLeft.getTextColor());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(value, plot.left - 2f * density, y, textPaint);
            }
            if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
                textPaint.setColor(axisRight.getTextColor());
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(value, plot.right + 2f * density, y, textPaint);
            }
            float x = plot.left + plot.width() * i / steps;
            if (getXAxis().isEnabled() && getXAxis().isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
            if (getXAxis().isEnabled() && getXAxis().isDrawLabelsEnabled()) {
                textPaint.setColor(getXAxis().getTextColor());
                textPaint.setTextAlign(Paint.Align.CENTER);
                // X labels are drawn below the plot in this stub, while MPAndroidChart puts the x
                // axis at the top by default.
                canvas.drawText(String.format(Locale.US, "%.0f", xMin + (xMax - xMin) * i / steps),
                        x, plot.bottom + textPaint.getFontSpacing(), textPaint);
            }
        }
    }
}
