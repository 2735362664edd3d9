// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served on Maven Central):
// the common part of the charts: a View that keeps its data, legend, description and x axis and
// draws them plainly (a no-data text when it has no entries).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * MPAndroidChart's Chart extends ViewGroup, while this stub extends View, so it cannot hold child
 * views.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    /** One legend row: a colour square and its label. */
    protected static final class LegendItem {
        final String label;
        final int color;

        LegendItem(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    protected T mData;
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private String noDataText = "No chart data available.";
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(12f * density);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    /** Draws the data in from left to right over the given time. */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, true);
    }

    /** Draws the data in from the bottom up over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, Easing.EasingFunction easing, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (x) phaseX = (float) a.getAnimatedValue(); else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The legend rows for the current data. */
    protected abstract List<LegendItem> legendItems();

    /** Draws the data inside the given area. */
    protected abstract void drawData(Canvas canvas, RectF area);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub shows the no-data text also when the data has zero entries, while
        // MPAndroidChart's Chart shows it only when the data is null.
        if (mData == null || mData.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (legend.isEnabled()) drawLegend(canvas, area);
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), area.right, area.bottom - textPaint.descent(), textPaint);
            area.bottom -= textPaint.getFontSpacing();
        }
        drawData(canvas, area);
    }

    /** Draws the legend at its place and takes its room from the area. */
    private void drawLegend(Canvas canvas, RectF area) {
        List<LegendItem> items = legendItems();
        if (items.isEmpty()) return;
        float form = 8f * density;
        float gap = 6f * density;
        float line = textPaint.getFontSpacing();
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        boolean side = legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                && legend.getHorizontalAlignment() != Legend.LegendHorizontalAlignment.CENTER;
        if (side) {
            float width = 0f;
            for (LegendItem item : items) width = Math.max(width, form + gap + textPaint.measureText(item.label));
            float left = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT
                    ? area.left : area.right - width;
            float top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? area.top
                    : legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM
                    ? area.bottom - line * items.size() : area.centerY() - line * items.size() / 2f;
            for (int i = 0; i < items.size(); i++) {
                drawLegendItem(canvas, items.get(i), left, top + line * i, form, gap);
            }
            if (left == area.left) area.left += width + gap; else area.right -= width + gap;
            return;
        }
        // Rows, wrapped to the width when word wrap is on, else one row.
        List<List<LegendItem>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        List<LegendItem> row = new ArrayList<>();
        float rowWidth = 0f;
        for (LegendItem item : items) {
            float w = form + gap + textPaint.measureText(item.label) + 2 * gap;
            if (legend.isWordWrapEnabled() && !row.isEmpty() && rowWidth + w > area.width()) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<>();
                rowWidth = 0f;
            }
            row.add(item);
            rowWidth += w;
        }
        rows.add(row);
        rowWidths.add(rowWidth);
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? area.top : area.bottom - line * rows.size();
        for (int r = 0; r < rows.size(); r++) {
            float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? area.left
                    : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                    ? area.right - rowWidths.get(r) : area.centerX() - rowWidths.get(r) / 2f;
            for (LegendItem item : rows.get(r)) {
                drawLegendItem(canvas, item, x, y + line * r, form, gap);
                x += form + gap + textPaint.measureText(item.label) + 2 * gap;
            }
        }
        if (top) area.top += line * rows.size(); else area.bottom -= line * rows.size();
    }

    private void drawLegendItem(Canvas canvas, LegendItem item, float x, float y, float form, float gap) {
        float line = textPaint.getFontSpacing();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(item.color);
        canvas.drawRect(x, y + (line - form) / 2f, x + form, y + (line + form) / 2f, paint);
        canvas.drawText(item.label == null ? "" : item.label, x + form + gap, y + line - textPaint.descent(), textPaint);
    }
}
