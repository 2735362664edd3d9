/*
 * Binds the avatar picker layout. One walk of the root fills a six-slot array, whose views are
 * cast into the parent's constructor. The constructor then clears the root's mapping tag, stores
 * this binding on the root and schedules a first pass. With no variables, that pass only clears
 * the dirty flag.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class AvatarPickerBinding extends AvatarPickerBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 5 in this order; slot 0 is the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.newNotificationContraintLayout, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.avatar_recycler, 3);
        sViewsWithIds.put(R.id.save_button, 4);
        sViewsWithIds.put(R.id.cancel_button, 5);
    }

    /**
     * -1 sets every bit, so the binding counts as pending from the start until the first pass
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public AvatarPickerBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AvatarPickerBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Casts pick slots by index in the parent's parameter order, not slot order. For example,
        // cancel_button is slot 5 but the third view argument, and save_button is slot 4 but the
        // fifth.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (androidx.recyclerview.widget.RecyclerView) bindings[3],
                (android.widget.Button) bindings[5],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (android.widget.Button) bindings[4],
                (android.widget.TextView) bindings[2]
        );
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
            // Any non-zero value marks the binding dirty, because executeBindings reads no
            // individual bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields or variables
        return false;
    }
}
