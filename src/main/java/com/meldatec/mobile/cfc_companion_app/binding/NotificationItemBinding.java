/*
 * Binds one notification row. mapBindings fills three slots, and the root ConstraintLayout gets an
 * IndexedClickListener built around this binding. onItemClick then hands the current
 * NotificationModel to the current NotificationListener. mDirtyFlags uses bit 0x1 for the model,
 * 0x2 for the listener and 0x4 for a full invalidation. Each setter sets its bit and requests a
 * rebind, and executeBindings takes and clears the bits under the monitor before acting.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.meldatec.mobile.cfc_companion_app.BR;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.adapters.listeners.IndexedClickListener;
import com.meldatec.mobile.cfc_companion_app.native_fragments.notifications.NotificationListener;
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationModel;

public class NotificationItemBinding extends NotificationItemBindingBase implements IndexedClickListener.ItemClickCallback  {

	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.notifTitle, 1);
		sViewsWithIds.put(R.id.notification_icon, 2);
	}
	// listeners
	@Nullable
	private final View.OnClickListener mCallback1;

	private long mDirtyFlags = -1L;

	public NotificationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	/**
	 * Builds mCallback1 as an IndexedClickListener with this binding as its callback and id 1;
	 * onItemClick ignores the position and view it receives.
	 */
	private NotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ConstraintLayout) bindings[0]
			, (TextView) bindings[1]
			, (ImageView) bindings[2]
			);
		this.constraintLayout.setTag(null);
		setRootTag(root);
		// listeners
		mCallback1 = new IndexedClickListener(this, 1);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
			// Sets only 0x4, which drops any pending model or listener bits. That bit alone makes
			// the next pass attach mCallback1.
			this.mDirtyFlags = 0x4L;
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
	public void setNotificationListener(@Nullable NotificationListener NotificationListener) {
		// onItemClick reads this field at click time, so a new listener takes effect even though
		// the 0x2 bit does not re-attach the click listener.
		this.mNotificationListener = NotificationListener;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.notificationListener);
		super.requestRebind();
	}
	@Override
	public void setNotificationModel(@Nullable NotificationModel NotificationModel) {
		this.mNotificationModel = NotificationModel;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.notificationModel);
		super.requestRebind();
	}

	@Override
	public final void onItemClick(int position, View view) {
 		// Fields are copied to locals once, so the null check and the call see the same listener
 		// even if a setter runs in between. A null model is passed on as is.
 		NotificationModel model = mNotificationModel;
		NotificationListener notificationListener = mNotificationListener;

		// With no listener set, the click is dropped silently.
		boolean canClick = (notificationListener != null) ? true : false;
		if (canClick) {
			notificationListener.onClick(model);
		}
	}
	@Override

	protected void executeBindings() {
		// Example: after construction the word is 0x4, and setting the model makes it 0x5. This
		// pass sees 0x5 & 0x4 = 0x4, attaches mCallback1, and leaves the word at 0. A later
		// listener change gives 0x2, and 0x2 & 0x4 = 0, so nothing is attached again.
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// the click listener is attached only on a full rebind
		if ((dirtyFlags & 0x4L) != 0) {
			this.constraintLayout.setOnClickListener(mCallback1);
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Dispatches on the BR id. A value of the wrong type throws ClassCastException at the
		// cast, while null is accepted and clears the variable. Any other id returns false.
		if (BR.notificationListener == variableId) {
			setNotificationListener((NotificationListener) variable);
			return true;
		}
		if (BR.notificationModel == variableId) {
			setNotificationModel((NotificationModel) variable);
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
