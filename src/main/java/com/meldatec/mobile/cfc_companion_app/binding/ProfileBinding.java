/*
 * Binds the profile screen. One walk of the root view fills 31 slots, which are cast and handed to
 * ProfileSettingsBinding's constructor in its parameter order. The constructor then clears
 * contentLayout's mapping tag, stores this binding on the root and schedules a first pass. Nothing
 * is bound by expression, so each pass only clears the dirty flag, and hasPendingBindings tells
 * whether a pass is still due.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public class ProfileBinding extends ProfileSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirty ids fill slots 1 to 30 in this order; slot 0 is the root ConstraintLayout, cast
        // from bindings[0] below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_toolbar, 1);
        sViewsWithIds.put(R.id.actionButtonForProfile, 2);
        sViewsWithIds.put(R.id.base_profile_layout, 3);
        sViewsWithIds.put(R.id.account_info_container, 4);
        sViewsWithIds.put(R.id.textView3, 5);
        sViewsWithIds.put(R.id.avatar_image, 6);
        sViewsWithIds.put(R.id.change_avatar, 7);
        sViewsWithIds.put(R.id.textView5, 8);
        sViewsWithIds.put(R.id.full_name_field, 9);
        sViewsWithIds.put(R.id.textView19, 10);
        sViewsWithIds.put(R.id.email_field, 11);
        sViewsWithIds.put(R.id.preferences_container, 12);
        sViewsWithIds.put(R.id.textView24, 13);
        sViewsWithIds.put(R.id.textView20, 14);
        sViewsWithIds.put(R.id.textView21, 15);
        sViewsWithIds.put(R.id.textView22, 16);
        sViewsWithIds.put(R.id.textView23, 17);
        sViewsWithIds.put(R.id.units_spinner, 18);
        sViewsWithIds.put(R.id.global_leaderboad_switch, 19);
        sViewsWithIds.put(R.id.custom_leaderboard_switch, 20);
        sViewsWithIds.put(R.id.receive_email_switch, 21);
        sViewsWithIds.put(R.id.other_container, 22);
        sViewsWithIds.put(R.id.textView25, 23);
        sViewsWithIds.put(R.id.link_mycigna_button, 24);
        sViewsWithIds.put(R.id.supportButton, 25);
        sViewsWithIds.put(R.id.logout_layout, 26);
        sViewsWithIds.put(R.id.textView26, 27);
        sViewsWithIds.put(R.id.logout_button, 28);
        sViewsWithIds.put(R.id.textView27, 29);
        sViewsWithIds.put(R.id.privacyButton, 30);
    }

    /**
     * The int literal -1 widens to a long with every bit set, so the binding counts as pending
     * from the start.
     */
    private long mDirtyFlags = -1;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        // 31 slots: the root plus thirty mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order. account_info_container (slot 4) comes first,
        // the toolbar (slot 1) seventeenth, the root (slot 0) sixteenth and units_spinner (slot
        // 18) last of 31. The three switches, slots 20, 19 and 21, are passed sixth, ninth and
        // eighteenth. Swapping two views of the same type here would not throw; they would just be
        // bound to the wrong fields.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],
                (android.widget.ImageButton) bindings[2],
                (android.widget.ImageView) bindings[6],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
                (android.widget.Button) bindings[7],
                (android.widget.Switch) bindings[20],
                (android.widget.EditText) bindings[11],
                (android.widget.EditText) bindings[9],
                (android.widget.Switch) bindings[19],
                (android.widget.Button) bindings[24],
                (android.widget.Button) bindings[28],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[26],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[22],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[12],
                (android.widget.Button) bindings[30],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (androidx.appcompat.widget.Toolbar) bindings[1],
                (android.widget.Switch) bindings[21],
                (android.widget.Button) bindings[25],
                (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[14],
                (android.widget.TextView) bindings[15],
                (android.widget.TextView) bindings[16],
                (android.widget.TextView) bindings[17],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[23],
                (android.widget.TextView) bindings[27],
                (android.widget.TextView) bindings[29],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[8],
                (android.widget.Spinner) bindings[18]
        );
        // Clears the mapping tag on the parent's contentLayout field, set by the time super()
        // returns.
        this.contentLayout.setTag(null);
        // Then stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view properties depend on data, so a pass only zeroes the flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * True from construction until the first pass, and again after each invalidateAll until the
     * next pass runs.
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

    public void invalidateAll() {
        synchronized(this) {
            // 2 marks a full invalidation; any non-zero value would do, because executeBindings
            // reads no bits.
            mDirtyFlags = 2;
        }
        // Schedules executeBindings for a later frame rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields or variables
        return false;
    }
}
