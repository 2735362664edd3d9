/*
 * Binds the event editing layout to the EventBinding base. Sixteen view ids get slots 1 to 16, and
 * ViewDataBinding fills a 17-entry array from the view tree with the root at slot 0. The private
 * constructor passes the slots to EventBinding in that class's parameter order. There are no
 * variables or observable fields, so the rebind cycle only sets and clears the dirty flag and
 * never touches a view.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatec.mobile.cfc_companion_app.R;

public class EventEditBindingImpl extends EventBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These slot numbers are the indexes the private constructor reads. The 17 passed to
        // mapBindings is the highest slot, 16, plus one for the root.
        sViewsWithIds.put(R.id.newNotificationContraintLayout, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.textView29, 3);
        sViewsWithIds.put(R.id.activity_type_label, 4);
        sViewsWithIds.put(R.id.event_spinner, 5);
        sViewsWithIds.put(R.id.activity_toggle, 6);
        sViewsWithIds.put(R.id.weight_toggle, 7);
        sViewsWithIds.put(R.id.event_image, 8);
        sViewsWithIds.put(R.id.value_input_field, 9);
        sViewsWithIds.put(R.id.event_duration_field, 10);
        sViewsWithIds.put(R.id.optional_title_label, 11);
        sViewsWithIds.put(R.id.optional_title_field, 12);
        sViewsWithIds.put(R.id.date_button, 13);
        sViewsWithIds.put(R.id.error_label, 14);
        sViewsWithIds.put(R.id.save_button, 15);
        sViewsWithIds.put(R.id.delete_button, 16);
    }

    public EventEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside the this(...) call, so the filled array is ready when the
        // private constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private EventEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match EventBinding's parameter at the same position. Slot 6 goes
        // first as activityToggle, and the root (slot 0) comes thirteenth.
        super(bindingComponent, root, 0
            , (android.widget.ToggleButton) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Spinner) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ToggleButton) bindings[7]
            );
        // The tag on contentLayout is cleared before setRootTag attaches this binding to root.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones value from the field initializer with 0x2 and
        // schedules the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This layout's only flag is bit 1 (0x2), not bit 0. The exact bit has no effect
                // here, because executeBindings never tests it and hasPendingBindings only checks
                // for a nonzero value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. The lock keeps this read consistent with
            // invalidateAll and executeBindings running on other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero is all a pass does, and it ends the pending state that
            // invalidateAll started.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields or variables
        return false;
    }
}
