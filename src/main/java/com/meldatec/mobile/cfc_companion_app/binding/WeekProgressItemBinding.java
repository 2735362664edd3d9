/*
 * Maps a week-progress row's root layout, progress bar, week and date texts, progress text and
 * completion image into six slots and passes them to ListMmeItemBinding. No variables are bound.
 * The only state is mDirtyFlags, which invalidateAll sets to 0x1 and executeBindings clears under
 * the binding's monitor.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import com.meldatec.mobile.cfc_companion_app.databinding.ListMmeItemBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.meldatec.mobile.cfc_companion_app.R;

public class WeekProgressItemBinding extends ListMmeItemBinding {

	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slot 0 is the root, so the count of 6 is the highest slot, 5, plus one.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.progressBar, 1);
		sViewsWithIds.put(R.id.weekText, 2);
		sViewsWithIds.put(R.id.dateText, 3);
		sViewsWithIds.put(R.id.progresText, 4);
		sViewsWithIds.put(R.id.completedImage, 5);
	}

	private long mDirtyFlags = -1L;

	public WeekProgressItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}
	private WeekProgressItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Three TextViews go in as slots 3, 4 and 2 (date, progress, week). Their order must match
		// ListMmeItemBinding's constructor, since a swap still compiles.
		super(bindingComponent, root, 0
			, (ImageView) bindings[5]
			, (TextView) bindings[3]
			, (ConstraintLayout) bindings[0]
			, (TextView) bindings[4]
			, (ProgressBar) bindings[1]
			, (TextView) bindings[2]
			);
		// Clears the tag on mmeLayout before setRootTag attaches this binding to root.
		this.mmeLayout.setTag(null);
		setRootTag(root);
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
