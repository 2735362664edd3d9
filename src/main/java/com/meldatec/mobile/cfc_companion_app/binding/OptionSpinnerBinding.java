/*
 * Maps the option-spinner layout's root, title and spinner into a three-slot array and passes them
 * to OptionSpinnerBindingBase; it holds no variables. invalidateAll sets bit 0x1 in mDirtyFlags
 * and executeBindings only clears the word. As a result, hasPendingBindings is true from
 * construction until the first pass.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.meldatec.mobile.cfc_companion_app.R;

public class OptionSpinnerBinding extends OptionSpinnerBindingBase {

	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// The title is slot 1 and the spinner slot 2. The constructor passes the spinner first,
		// then the title, then the root from slot 0.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.option_title_drop_down, 1);
		sViewsWithIds.put(R.id.option_spinner, 2);
	}

	private long mDirtyFlags = -1L;

	public OptionSpinnerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	private OptionSpinnerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (Spinner) bindings[2]
			, (TextView) bindings[1]
			, (ConstraintLayout) bindings[0]
			);
		// mapBindings has already read the root's tag, so the tag is cleared before setRootTag
		// links this binding to the root view.
		this.rootLayout.setTag(null);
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

	/**
	 * Every id is refused with false, because this binding keeps no variables to set.
	 */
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
