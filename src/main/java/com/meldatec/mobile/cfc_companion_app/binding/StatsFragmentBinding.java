/*
 * Maps the statistics screen's toolbar, action button, chart containers, titles, spinner,
 * LineChart and PieChart views into twenty slots and passes them to ChartsBaseBinding. The private
 * constructor's argument order is that base's parameter order, not slot order, so the slot table
 * and the argument list must be edited together. No variables are bound: invalidateAll sets bit
 * 0x2 and executeBindings only clears the flags.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.meldatec.mobile.cfc_companion_app.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public class StatsFragmentBinding extends ChartsBaseBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 19 come from this table and slot 0 is the root. The count of 20 given to
        // mapBindings must stay one above the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stats_toolbar, 1);
        sViewsWithIds.put(R.id.actionButtonForStats, 2);
        sViewsWithIds.put(R.id.activityLayout, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.activityChart, 5);
        sViewsWithIds.put(R.id.textView10, 6);
        sViewsWithIds.put(R.id.calorieLayout, 7);
        sViewsWithIds.put(R.id.textView4, 8);
        sViewsWithIds.put(R.id.calorieChart, 9);
        sViewsWithIds.put(R.id.weightLayout, 10);
        sViewsWithIds.put(R.id.textView8, 11);
        sViewsWithIds.put(R.id.weightChart, 12);
        sViewsWithIds.put(R.id.spinner, 13);
        sViewsWithIds.put(R.id.activityTrendLayout, 14);
        sViewsWithIds.put(R.id.textView16, 15);
        sViewsWithIds.put(R.id.topThreeChart, 16);
        sViewsWithIds.put(R.id.activityWeekLayout, 17);
        sViewsWithIds.put(R.id.textView18, 18);
        sViewsWithIds.put(R.id.activityCountChart, 19);
    }

    private long mDirtyFlags = -1L;

    public StatsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private StatsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Many arguments share a type: three LineCharts (slots 5, 9, 12), two PieCharts (19, 16),
        // six ConstraintLayouts and six TextViews. A swap among them compiles but hands the base
        // the wrong view. For example, the third argument must be slot 19, activityCountChart, and
        // the eighteenth must be slot 16, topThreeChart.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (LineChart) bindings[5]
            , (PieChart) bindings[19]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[14]
            , (ConstraintLayout) bindings[17]
            , (LineChart) bindings[9]
            , (ConstraintLayout) bindings[7]
            , (Spinner) bindings[13]
            , (ConstraintLayout) bindings[0]
            , (Toolbar) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (PieChart) bindings[16]
            , (LineChart) bindings[12]
            , (ConstraintLayout) bindings[10]
            );
        // Clears the tag on the base's statisticsFragment view before setRootTag links this
        // binding to root.
        this.statisticsFragment.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first pass, because invalidateAll leaves 0x2 set and only
     * executeBindings zeroes it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override

    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields or variables
        return false;
    }
}
