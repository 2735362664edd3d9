/*
 * Binds the goal screen. One walk of the root view fills a sixteen-slot array, whose views are
 * cast into GoalBaseBinding's constructor in its parameter order. The constructor then clears the
 * root layout's mapping tag, stores this binding on the root and schedules a first pass. No
 * variables or expressions exist, so the dirty flag only tracks whether that pass is still
 * pending.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class GoalBinding extends GoalBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fifteen ids take slots 1 to 15; slot 0 is the root, which gives the 16-slot array below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.goalCard, 1);
        sViewsWithIds.put(R.id.goalTitle, 2);
        sViewsWithIds.put(R.id.goalDetailLabel, 3);
        sViewsWithIds.put(R.id.deleteGoalButton, 4);
        sViewsWithIds.put(R.id.createGoalButton, 5);
        sViewsWithIds.put(R.id.goalProgressBar, 6);
        sViewsWithIds.put(R.id.mmeCard, 7);
        sViewsWithIds.put(R.id.mmeTitle, 8);
        sViewsWithIds.put(R.id.mmeRecycler, 9);
        sViewsWithIds.put(R.id.challengeGoalText, 10);
        sViewsWithIds.put(R.id.lockedCard, 11);
        sViewsWithIds.put(R.id.imageView12, 12);
        sViewsWithIds.put(R.id.linkText, 13);
        sViewsWithIds.put(R.id.descriptionText, 14);
        sViewsWithIds.put(R.id.linkButton, 15);
    }

    /**
     * -1 sets every bit, so the binding counts as pending until a pass clears it.
     */
    private long mDirtyFlags = -1L;

    public GoalBinding(DataBindingComponent bindingComponent, View root) {
        // 16 slots: the root plus fifteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private GoalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by index to match the parent's parameter order. For example,
        // challengeGoalText is slot 10 but the second view argument, and descriptionText is slot
        // 14 but the fifth. Reordering the id map without updating these indices would cast the
        // wrong view, failing with ClassCastException or silently swapping views of the same type.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.TextView) bindings[10],
                (android.widget.Button) bindings[5],
                (android.widget.ImageButton) bindings[4],
                (android.widget.TextView) bindings[14],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (android.widget.TextView) bindings[3],
                (android.widget.ProgressBar) bindings[6],
                (android.widget.TextView) bindings[2],
                (android.widget.ImageView) bindings[12],
                (android.widget.Button) bindings[15],
                (android.widget.TextView) bindings[13],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[11],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[7],
                (androidx.recyclerview.widget.RecyclerView) bindings[9],
                (android.widget.TextView) bindings[8]
        );
        // rootLayout is assigned by the parent constructor, which has finished by this line; its
        // mapping tag is removed here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only resets the flag to zero.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty with a single bit; executeBindings clears it without reading
            // which bit is set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields or variables
        return false;
    }
}
