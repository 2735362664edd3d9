/*
 * Wires the avatar-list layout's views into fields without any data variables. mapBindings fills a
 * five-slot array, and the private constructor passes those slots to AvatarListBindingBase in that
 * class's parameter order. invalidateAll then marks the binding dirty. The only state is
 * mDirtyFlags, which is read and written under the binding's own monitor; executeBindings just
 * clears it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.meldatec.mobile.cfc_companion_app.R;

public class AvatarListBinding extends AvatarListBindingBase {

	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Maps each view id to its slot. Slot 0 is the root, so the count given to mapBindings
		// must stay one above the highest slot, here 4 + 1 = 5.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.newNotificationContraintLayout, 1);
		sViewsWithIds.put(R.id.titleText, 2);
		sViewsWithIds.put(R.id.avatar_recycler, 3);
		sViewsWithIds.put(R.id.cancel_button, 4);
	}

	private long mDirtyFlags = -1L;

	public AvatarListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private AvatarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 1 goes to constraintLayout and slot 0 to rootLayout. Both are ConstraintLayouts, so
		// swapping them would still compile but expose the wrong view.
		super(bindingComponent, root, 0
			, (RecyclerView) bindings[3]
			, (Button) bindings[4]
			, (ConstraintLayout) bindings[1]
			, (ConstraintLayout) bindings[0]
			, (TextView) bindings[2]
			);
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
			// Replaces the all-ones starting value with a single nonzero bit, which is enough to
			// keep hasPendingBindings true until the next pass.
			this.mDirtyFlags = 0x2L;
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
