/*
 * Wires the create-goal layout to CreateGoalBinding. View ids map to fixed slots, and
 * ViewDataBinding fills a 14-entry array by walking the view tree. Each slot is then handed to the
 * abstract constructor in that constructor's parameter order. The layout declares no variables and
 * no observable fields. The dirty-flag cycle therefore only goes from one pending bit back to
 * zero, and executeBindings never updates a view.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatec.mobile.cfc_companion_app.R;

public class CreateGoalBindingImpl extends CreateGoalBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_card, 1);
        sViewsWithIds.put(R.id.createGoalTitle, 2);
        sViewsWithIds.put(R.id.goalTypeTitle, 3);
        sViewsWithIds.put(R.id.loseWeight_toggle, 4);
        sViewsWithIds.put(R.id.gainWeightToggle, 5);
        sViewsWithIds.put(R.id.activityToggle, 6);
        sViewsWithIds.put(R.id.goalDetailTitle, 7);
        sViewsWithIds.put(R.id.goalDurationField, 8);
        sViewsWithIds.put(R.id.activityLabel, 9);
        sViewsWithIds.put(R.id.activitySelectionField, 10);
        sViewsWithIds.put(R.id.hoursPerWeekTitle, 11);
        sViewsWithIds.put(R.id.amountPerWeekLabel, 12);
        sViewsWithIds.put(R.id.submitButton, 13);
    }

    public CreateGoalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs as an argument of this(...), so the view array exists before super
        // needs it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CreateGoalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is passed as the root parameter and bindings[1] as topCard. The title
        // TextViews at slots 2, 3, 7 and 11 go only to parameters the base class does not store.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.ToggleButton) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ToggleButton) bindings[4]
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Clears the root's layout tag before setRootTag attaches this binding.
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // setRootTag comes after the tag is cleared, so the root's tag ends up pointing at this
        // binding.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones. invalidateAll narrows it
        // to 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any earlier bits are discarded and exactly
                // one pending bit remains.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass, because no variable has to be copied
            // into a view. After it, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variable ids, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields or variables
        return false;
    }
}
