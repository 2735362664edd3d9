/*
 * Binds one event row in a list. The root layout becomes clickable, and a click reports the row's
 * current Event to the current EventListener. Each setter stores into a protected field of the
 * parent, sets its dirty bit, notifies observers and requests a rebind. executeBindings takes and
 * clears the flags under the lock, then attaches the click handler when the 0x4 bit is set.
 * onItemClick reads both fields at click time, so a later setEvent changes what a click reports
 * without another pass.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.BR;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener;
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.EventListener;
import com.meldatec.mobile.cfc_companion_app.networking.user.Event;

public class EventListItemBinding extends ListEventItemBinding implements IndexedClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 come from these ids; slot 0 is the row's root layout, which this class
        // keeps itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_image, 1);
        sViewsWithIds.put(R.id.activity_name, 2);
        sViewsWithIds.put(R.id.activity_value, 3);
        sViewsWithIds.put(R.id.imageView13, 4);
    }

    /**
     * Kept here because the parent stores only the row's image and text views; it comes from slot
     * 0.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Built once in the constructor and reused each time the 0x4 pass attaches it.
     */
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 for listener changed, 0x2 for event changed, 0x4 for full invalidation. It is -1
     * before the constructor finishes.
     */
    private long dirtyFlags = -1L;

    public EventListItemBinding(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root plus four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EventListItemBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[1],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3],
                (android.widget.ImageView) bindings[4]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Passes this binding, which implements ItemClickCallback, to the listener object that
        // becomes the root's click handler.
        clickListener = new IndexedClickListener(this, 1);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        this.listener = eventListener;
        // The field is assigned before the bit is set, so a pass triggered by the rebind request
        // sees the new listener.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // binding id of the listener variable
        notifyPropertyChanged(BR.eventListener);
        super.requestRebind();
    }

    @Override
    public void setEvent(Event event) {
        this.event = event;
        // Same order as setEventListener: store, mark 0x2, notify observers of BR.event, then
        // request a rebind.
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // binding id of the event variable
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setter running during this pass
        // sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The handler is attached only after invalidateAll. Setting the listener or event alone never
        // re-attaches it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setter or
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Both fields are read into locals once, so a concurrent setter cannot swap the listener
        // between the null check and the call. A null listener makes the click do nothing, and a
        // null event is passed on as null.
        com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.EventListener eventListener = this.listener;
        com.meldatec.mobile.cfc_companion_app.networking.user.Event item = this.event;
        boolean eventListenerJavaLangObjectNull = (eventListener) != (null);
        if (eventListenerJavaLangObjectNull) {
            eventListener.onClick(item);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Dispatches by BR id. Only eventListener and event are accepted; a value of the wrong
        // type throws ClassCastException, and any other id returns false.
        if (BR.eventListener == variableId) {
            setEventListener((EventListener) variable);
            return true;
        }
        if (BR.event == variableId) {
            setEvent((Event) variable);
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
