/*
 * Binds one social event row. The row's root ConstraintLayout is kept, and a single click listener
 * is installed on it that forwards clicks to the listener variable together with the event
 * variable. setListener and setEvent store a value, set a dirty bit, notify property observers and
 * request a rebind. executeBindings, however, acts only on the 0x4 bit that invalidateAll sets, so
 * the click listener is attached once. Later changes to the variables take effect because
 * onItemClick reads them at click time.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatec.mobile.cfc_companion_app.BR;
import com.meldatec.mobile.cfc_companion_app.R;

public class SocialEventItemBindingImpl extends ListSocialItemBinding implements com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The root takes slot 0 and is kept in a private field. Slot 4 goes to the base
        // constructor first and slot 1 second.
        sViewsWithIds.put(R.id.social_event_image, 1);
        sViewsWithIds.put(R.id.social_event_name, 2);
        sViewsWithIds.put(R.id.social_event_location, 3);
        sViewsWithIds.put(R.id.open_social_event, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * Built once in the constructor with this binding as its ItemClickCallback and index 1. The
     * same instance serves every click for the life of the binding.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public SocialEventItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SocialEventItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root is kept privately because the base constructor receives only four views, and
        // the root is not one of them.
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener(this, 1);
        // Called after clickListener is assigned, so the scheduled pass that checks bit 0x4 has a
        // listener to attach.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x4, the bit executeBindings checks, and drops the listener and
                // event bits. Those values are read at click time, so dropping their bits changes
                // nothing.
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
    public void setListener(@Nullable com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SocialEventListener Listener) {
        // The value is stored before the flag is set and observers are notified, so both see the
        // new listener. Bit 0x1 alone never makes executeBindings touch a view.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // property id of the listener variable
        notifyPropertyChanged(BR.listener);
        // Schedules a pass even though no view depends on the listener. That pass only clears the
        // flags.
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent Event) {
        // Follows the same sequence as setListener, using bit 0x2. A new event reaches the next
        // click without any rebind.
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // property id of the event variable
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    /**
     * Ignores index and view. It copies the current event and listener into locals and calls
     * listener.onClick with the event only when a listener is set, so a click before setListener
     * does nothing. The event itself may still be null when passed on.
     */
    @Override
    public final void onItemClick(int index, android.view.View view) {
        // event
        com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent mEvent = this.mEvent;
        // listener
        com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SocialEventListener listener = this.mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            listener.onClick(mEvent);
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock and then tested outside it, so a setter
        // running meanwhile leaves its bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction and setEvent the flags are 0x6. This test sees 0x4, attaches
        // clickListener, and the flags are left at 0. A later setListener gives 0x1, and that pass
        // attaches nothing.
        if ((dirtyFlags & 0x4L) != 0) {

            this.root.setOnClickListener(clickListener);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): event
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a BR id to the matching setter and returns true only for listener and event. A
        // value of the wrong type throws ClassCastException at the cast.
        if (BR.listener == variableId) {
            setListener((com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SocialEventListener) variable);
            return true;
        }
        if (BR.event == variableId) {
            setEvent((com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent) variable);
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
