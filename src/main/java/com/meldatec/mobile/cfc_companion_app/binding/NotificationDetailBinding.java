/*
 * Binds the notification detail screen. One walk of the root fills a seventeen-slot array, whose
 * views are cast into NotificationDetailBaseBinding's constructor in its parameter order. The
 * constructor then clears the root layout's mapping tag, stores this binding on the root and
 * schedules a first pass. No variables exist, so passes only clear the dirty flag.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class NotificationDetailBinding extends NotificationDetailBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sixteen ids fill slots 1 to 16; slot 0 is the root, which is why 17 slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.newNotificationContraintLayout, 1);
        sViewsWithIds.put(R.id.date_value, 2);
        sViewsWithIds.put(R.id.time_value, 3);
        sViewsWithIds.put(R.id.description_value, 4);
        sViewsWithIds.put(R.id.rsvp_value, 5);
        sViewsWithIds.put(R.id.passcode_value, 6);
        sViewsWithIds.put(R.id.eventTitleText, 7);
        sViewsWithIds.put(R.id.passcode_title, 8);
        sViewsWithIds.put(R.id.description_title, 9);
        sViewsWithIds.put(R.id.rsvp_title, 10);
        sViewsWithIds.put(R.id.date_title, 11);
        sViewsWithIds.put(R.id.time_title, 12);
        sViewsWithIds.put(R.id.location_title, 13);
        sViewsWithIds.put(R.id.location_value, 14);
        sViewsWithIds.put(R.id.attending_button, 15);
        sViewsWithIds.put(R.id.dismiss_button, 16);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public NotificationDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 17 slots: the root plus sixteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private NotificationDetailBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order. attending_button is
        // slot 15 but the first view argument, and the root layout, slot 0, is the fifteenth. A
        // wrong index between views of the same type, such as two TextViews, casts fine and shows
        // up only as the wrong text in the wrong place.
        super(bindingComponent, root, 0,
                (android.widget.Button) bindings[15],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[9],
                (android.widget.TextView) bindings[4],
                (android.widget.Button) bindings[16],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[14],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (android.widget.TextView) bindings[8],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[5],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[3]
        );
        // rootLayout is set by the parent constructor, which has already returned here, so this
        // field is not null.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing depends on data, so a pass only zeroes the flag.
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
            // Any non-zero value marks pending work, because executeBindings checks no individual
            // bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields or variables
        return false;
    }
}
