/*
 * Binds one team member row: the root ConstraintLayout gets a click listener that hands the
 * current member to the row's listener. mapBindings collects five views with the root at slot 0,
 * and the private constructor passes them to ListTeamMemberItemBinding, which keeps them in public
 * fields. Here member uses bit 0x1 and listener uses bit 0x2, while executeBindings reacts only to
 * 0x4, the bit invalidateAll sets.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import com.meldatec.mobile.cfc_companion_app.databinding.ListTeamMemberItemBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatec.mobile.cfc_companion_app.BR;
import com.meldatec.mobile.cfc_companion_app.R;

public class TeamMemberItemBindingImpl extends ListTeamMemberItemBinding implements com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.team_memeber_avatar, 1);
        sViewsWithIds.put(R.id.name_label, 2);
        sViewsWithIds.put(R.id.percent_label, 3);
        sViewsWithIds.put(R.id.captains_crown_image, 4);
    }
    /**
     * Built once with this binding as its ItemClickCallback and index 1, and attached to
     * rootLayout by the first binding pass.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public TeamMemberItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TeamMemberItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow ListTeamMemberItemBinding's parameter order. Slot 4 goes in as
        // avatarImage and slot 1 as captainsCrownImage.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        // rootLayout is bindings[0], the root, so clearing its tag here prepares the root for
        // setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener(this, 1);
        // Called after clickListener is assigned, so the pass it schedules has a listener to
        // attach.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // An assignment: bits for member or listener are dropped and only 0x4 stays
                // pending.
                mDirtyFlags = 0x4L;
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
    public void setListener(@Nullable com.meldatec.mobile.cfc_companion_app.native_fragments.team.TeamMemberListener Listener) {
        // Listener changes use bit 0x2 in this class. The new value takes effect at the next
        // click, not through a rebind.
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // property id of the listener variable
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setMember(@Nullable com.meldatec.mobile.cfc_companion_app.networking.team.TeamMember Member) {
        // Member changes use bit 0x1. Neither nameLabel, percentLabel nor either image is updated
        // from the member in this class.
        this.member = Member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // property id of the member variable
        notifyPropertyChanged(BR.member);
        super.requestRebind();
    }

    /**
     * The index and view are ignored. The current member and listener are read at click time, and
     * onClick runs only when the listener is not null. The member may still be null.
     */
    @Override
    public final void onItemClick(int index, android.view.View view) {
        // member
        com.meldatec.mobile.cfc_companion_app.networking.team.TeamMember member = this.member;
        // listener
        com.meldatec.mobile.cfc_companion_app.native_fragments.team.TeamMemberListener listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            listener.onClick(member);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: construction sets 0x4, and setMember plus setListener raise it to 0x7. This
        // test sees 0x4 and attaches clickListener. If only setMember follows later, the flags are
        // 0x1 and the pass changes no view.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): member
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Handles only the listener and member ids, returning true for them. A value of the wrong
        // type throws ClassCastException at the cast.
        if (BR.listener == variableId) {
            setListener((com.meldatec.mobile.cfc_companion_app.native_fragments.team.TeamMemberListener) variable);
            return true;
        }
        if (BR.member == variableId) {
            setMember((com.meldatec.mobile.cfc_companion_app.networking.team.TeamMember) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // no observable fields or variables
        return false;
    }
}
