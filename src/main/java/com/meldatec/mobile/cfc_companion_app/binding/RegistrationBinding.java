/*
 * Maps the registration form's fourteen views, root included, into slots and passes them to
 * RegistrationBindingBase in that class's parameter order, which differs from slot order. The
 * layout binds no data variables, so the only state is mDirtyFlags: invalidateAll sets bit 0x1 and
 * executeBindings clears it.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.meldatec.mobile.cfc_companion_app.R;

public class RegistrationBinding extends RegistrationBindingBase {

	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Each id maps to a fixed slot from 1 to 13 and slot 0 is the root, so mapBindings needs a
		// count of 14. Adding an id means taking slot 14 and raising the count to 15.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.newNotificationContraintLayout, 1);
		sViewsWithIds.put(R.id.reenter_title2, 2);
		sViewsWithIds.put(R.id.titleText, 3);
		sViewsWithIds.put(R.id.region_title, 4);
		sViewsWithIds.put(R.id.employee_id_title, 5);
		sViewsWithIds.put(R.id.reenter_title, 6);
		sViewsWithIds.put(R.id.region_spinner, 7);
		sViewsWithIds.put(R.id.employeeIDText, 8);
		sViewsWithIds.put(R.id.employeeIDRenter, 9);
		sViewsWithIds.put(R.id.termsChechBox, 10);
		sViewsWithIds.put(R.id.constraintLayout3, 11);
		sViewsWithIds.put(R.id.cancel_button, 12);
		sViewsWithIds.put(R.id.submit_button, 13);
	}

	private long mDirtyFlags = -1L;

	public RegistrationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
	}
	private RegistrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow RegistrationBindingBase's order. Slot 9 (employeeIDRenter) is passed
		// before slot 8 (employeeIDText) to match employeeIDRenter, then employeeIDText.
		super(bindingComponent, root, 0
			, (Button) bindings[12]
			, (ConstraintLayout) bindings[11]
			, (EditText) bindings[9]
			, (EditText) bindings[8]
			, (TextView) bindings[5]
			, (ConstraintLayout) bindings[1]
			, (TextView) bindings[6]
			, (TextView) bindings[2]
			, (Spinner) bindings[7]
			, (TextView) bindings[4]
			, (Button) bindings[13]
			, (CheckBox) bindings[10]
			, (TextView) bindings[3]
			, (ConstraintLayout) bindings[0]
			);
		// The root's tag has already served mapBindings. It is cleared before setRootTag links
		// this binding to the root view, so the binding can be found from that view.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Called once from the constructor. It can be called again to force another pass, which still
	 * changes no view.
	 */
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

	/**
	 * The pass only zeroes the flags, so hasPendingBindings turns false and no view text or state
	 * is touched.
	 */
	@Override

	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}

	/**
	 * Refuses every variable id, so setting variables on this binding has no effect.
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
