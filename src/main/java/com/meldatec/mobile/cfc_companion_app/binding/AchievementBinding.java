/*
 * Binds the achievement detail layout to five views. The public constructor walks the root view
 * once, casts the collected views into the parent's constructor, tags the root with this binding
 * and schedules a first binding pass. No variables or expressions are bound, so the dirty flag
 * only records whether that scheduled pass has run yet.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class AchievementBinding extends FragmentAchievementDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array, with slots 1 to 4. Slot 0 has no id
        // here and holds the root layout, as the cast at bindings[0] shows.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarFragment, 1);
        sViewsWithIds.put(R.id.achievementTitle, 2);
        sViewsWithIds.put(R.id.achievementBadgeImageView, 3);
        sViewsWithIds.put(R.id.detailText, 4);
    }

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until a pass runs; the
     * constructor's invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;

    public AchievementBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 5 slots: the root plus the four mapped ids. A smaller count would leave no room
        // for the highest mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AchievementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[3],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.TextView) bindings[2],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (android.widget.TextView) bindings[4]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view properties depend on data, so a pass only clears the flags, and
            // hasPendingBindings then turns false.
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
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The layout declares no variables, so every id is rejected by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields or variables
        return false;
    }
}
