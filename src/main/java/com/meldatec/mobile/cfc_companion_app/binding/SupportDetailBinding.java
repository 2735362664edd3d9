/*
 * Maps the support-detail layout's root, inner layout, title, detail text and cancel button into
 * five slots and passes them to SupportDetailBindingBase. There are no data variables.
 * mDirtyFlags, changed only under the binding's monitor, is set to 0x1 by invalidateAll and
 * cleared by executeBindings.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.meldatec.mobile.cfc_companion_app.R;

public class SupportDetailBinding extends SupportDetailBindingBase {

	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slot 0 is the root, so the count of 5 passed to mapBindings is the highest slot here, 4,
		// plus one.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.newNotificationContraintLayout, 1);
		sViewsWithIds.put(R.id.titleText, 2);
		sViewsWithIds.put(R.id.supportDetailTextView, 3);
		sViewsWithIds.put(R.id.cancel_button, 4);
	}

	private long mDirtyFlags = -1L;

	public SupportDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private SupportDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 1 goes to constraintLayout and slot 0 to rootLayout. Slot 3 is the detail text and
		// slot 2 the title, passed in that order.
		super(bindingComponent, root, 0
			, (Button) bindings[4]
			, (ConstraintLayout) bindings[1]
			, (ConstraintLayout) bindings[0]
			, (TextView) bindings[3]
			, (TextView) bindings[2]
			);
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Leaves a pass pending, so hasPendingBindings reports true until executeBindings runs.
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
			this.mDirtyFlags = 0x1L;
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

	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// no observable fields or variables
		return false;
	}
}
