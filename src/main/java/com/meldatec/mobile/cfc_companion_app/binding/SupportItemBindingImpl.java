/*
 * Binds one support list row so that tapping the row passes its text to the row's listener.
 * ViewDataBinding fills a 3-entry array with the root at slot 0, activity_name at 1 and imageView9
 * at 2. These go to ListSupportItemBinding, which keeps the root as supportItemLayout. setText and
 * setListener write the base class's protected fields, set their bits, notify observers and
 * request a rebind. executeBindings reacts only to the 0x4 bit from invalidateAll, attaching the
 * click listener once, and onItemClick reads text and listener afresh on each click.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatec.mobile.cfc_companion_app.BR;
import com.meldatec.mobile.cfc_companion_app.R;

public class SupportItemBindingImpl extends ListSupportItemBinding implements com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_name, 1);
        sViewsWithIds.put(R.id.imageView9, 2);
    }
    /**
     * Created once in the constructor with this binding as its ItemClickCallback and index 1, then
     * reused for every click.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public SupportItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SupportItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow ListSupportItemBinding's parameter order. The root goes last as
        // supportItemLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // supportItemLayout is the root here, so its tag is cleared and setRootTag then stores
        // this binding on it.
        this.supportItemLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener(this, 1);
        // Runs after clickListener exists, so the first pass, which sees bit 0x4, has a listener
        // to attach to supportItemLayout.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // An assignment, so only 0x4 remains pending. Any listener or text bits set
                // earlier are discarded.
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
    public void setListener(@Nullable com.meldatec.mobile.cfc_companion_app.native_fragments.support.SupportListener Listener) {
        // Writes the protected listener field that getListener returns. Its bit, 0x1, is never
        // tested by executeBindings.
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // property id of the listener variable
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        // Writes the text field read by getText and onItemClick. This class never copies it into
        // activityName or any other view.
        this.text = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // property id of the text variable
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    /**
     * The index and view are unused. The text and listener are copied to locals at click time, and
     * onClick runs only when a listener is set. The text may be null and is passed on unchanged.
     */
    @Override
    public final void onItemClick(int index, android.view.View view) {
        // text
        java.lang.String text = this.text;
        // listener
        com.meldatec.mobile.cfc_companion_app.native_fragments.support.SupportListener listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {



            listener.onClick(text);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: construction sets 0x4, and setText and setListener make it 0x7. This test
        // passes and attaches clickListener. A later setText alone gives 0x2, and that pass
        // changes nothing.
        if ((dirtyFlags & 0x4L) != 0) {

            this.supportItemLayout.setOnClickListener(clickListener);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): text
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the listener and text ids, routing each to its setter. A value of
        // the wrong type fails at the cast with ClassCastException.
        if (BR.listener == variableId) {
            setListener((com.meldatec.mobile.cfc_companion_app.native_fragments.support.SupportListener) variable);
            return true;
        }
        if (BR.text == variableId) {
            setText((java.lang.String) variable);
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
