/*
 * Maps the team-settings layout's thirteen views, with the root in slot 0, into an array and
 * passes them to TeamSettingsBindingBase in that base's parameter order. It binds no data:
 * invalidateAll sets bit 0x2, executeBindings clears the flags, and setVariable refuses every id.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.meldatec.mobile.cfc_companion_app.R;

public class TeamSettingsBinding extends TeamSettingsBindingBase {

	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slots 1 to 12 come from this table. mapBindings gets a count of 13 so that slot 12, the
		// cancel button, fits.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.constraintLayout6, 1);
		sViewsWithIds.put(R.id.titleText, 2);
		sViewsWithIds.put(R.id.team_name_edit_text, 3);
		sViewsWithIds.put(R.id.teamText, 4);
		sViewsWithIds.put(R.id.teamText2, 5);
		sViewsWithIds.put(R.id.allowInviteSwitch, 6);
		sViewsWithIds.put(R.id.save_button, 7);
		sViewsWithIds.put(R.id.teamMembershipOptionsConstraintLayout, 8);
		sViewsWithIds.put(R.id.memberTitleText, 9);
		sViewsWithIds.put(R.id.membershipOptionsText, 10);
		sViewsWithIds.put(R.id.leave_button, 11);
		sViewsWithIds.put(R.id.cancel_button, 12);
	}

	private long mDirtyFlags = -1L;

	public TeamSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
	}
	private TeamSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 0 goes third, as rootLayout, and slot 1 fourth, as constraintLayout6. The three
		// Buttons are passed as cancel (12), leave (11) and save (7). Same-typed swaps compile, so
		// check each slot against its id above.
		super(bindingComponent, root, 0
			, (Switch) bindings[6]
			, (Button) bindings[12]
			, (ConstraintLayout) bindings[0]
			, (ConstraintLayout) bindings[1]
			, (Button) bindings[11]
			, (TextView) bindings[9]
			, (TextView) bindings[10]
			, (Button) bindings[7]
			, (ConstraintLayout) bindings[8]
			, (EditText) bindings[3]
			, (TextView) bindings[4]
			, (TextView) bindings[5]
			, (TextView) bindings[2]
			);
		// The root's tag is cleared after mapping, and setRootTag then attaches this binding to
		// the root view.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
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
