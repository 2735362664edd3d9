// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central):
// a pie chart: one coloured slice per entry, sized by its share of the total, with a centre hole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean drawEntryLabels = true;
    private int holeColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public int getHoleColor() {
        return holeColor;
    }

    @Override
    protected List<LegendItem> legendItems() {
        List<LegendItem> items = new ArrayList<>();
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            items.add(new LegendItem(set.getEntryForIndex(i).getLabel(), set.getColor(i)));
        }
        return items;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        float radius = Math.min(area.width(), area.height()) / 2f;
        if (radius <= 0f) return;
        RectF circle = new RectF(area.centerX() - radius, area.centerY() - radius,
                area.centerX() + radius, area.centerY() + radius);
        float space = (float) Math.toDegrees(set.getSliceSpace() * density / radius);
        float start = 270f;
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = total == 0f ? 0f : 360f * Math.abs(entry.getValue()) / total * phaseY;
            paint.setColor(set.getColor(i));
            if (sweep > space) canvas.drawArc(circle, start + space / 2f, sweep - space, true, paint);
            double mid = Math.toRadians(start + sweep / 2f);
            float lx = area.centerX() + (float) Math.cos(mid) * radius * 0.75f;
            float ly = area.centerY() + (float) Math.sin(mid) * radius * 0.75f;
            if (sweep > 0f && set.isDrawValuesEnabled()) {
                textPaint.setColor(set.getValueTextColor());
                canvas.drawText(set.formatValue(entry.getValue()), lx, ly, textPaint);
                ly += textPaint.getFontSpacing();
            }
            if (sweep > 0f && drawEntryLabels && entry.getLabel() != null) {
                textPaint.setColor(Color.WHITE);
                canvas.drawText(entry.getLabel(), lx, ly, textPaint);
            }
            start += sweep;
        }
        paint.setColor(holeColor);
        // Only the hole at half the radius is drawn here, and it cannot be switched off;
        // MPAndroidChart also draws a translucent ring around the hole, at 55% of the radius by
        // default.
        canvas.drawCircle(area.centerX(), area.centerY(), radius * 0.5f, paint);
    }
}
