/*
 * Abstract base exposing the team-settings switch, buttons, name field, layouts and two text views
 * as public final fields. Each field is assigned once in the constructor from the views the
 * subclass mapped.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TeamSettingsBindingBase extends ViewDataBinding {

	// views
	public final Switch allowInviteSwitch;
	public final Button cancelButton;
	/**
	 * Holds the view from slot 0 of the subclass's map, the layout's root.
	 */
	public final ConstraintLayout rootLayout;
	public final ConstraintLayout constraintLayout6;
	public final Button leaveButton;
	public final TextView membershipOptionsText;
	public final Button saveButton;
	public final ConstraintLayout teamMembershipOptionsConstraintLayout;
	public final EditText teamNameEditText;
	public final TextView teamText2;

	/**
	 * Parameters of the same type sit close together, such as rootLayout and constraintLayout6 or
	 * the three Buttons, so the compiler cannot catch a reordered call. TeamSettingsBinding must
	 * pass its slots in exactly this order.
	 */
	protected TeamSettingsBindingBase(Object bindingComponent, View root, int localFieldCount
		, Switch allowInviteSwitch
		, Button cancelButton
		, ConstraintLayout rootLayout
		, ConstraintLayout constraintLayout6
		, Button leaveButton
		, TextView memberTitleText
		, TextView membershipOptionsText
		, Button saveButton
		, ConstraintLayout teamMembershipOptionsConstraintLayout
		, EditText teamNameEditText
		, TextView teamText
		, TextView teamText2
		, TextView titleText
	) {
		super(bindingComponent, root, localFieldCount);
		this.allowInviteSwitch = allowInviteSwitch;
		this.cancelButton = cancelButton;
		this.rootLayout = rootLayout;
		this.constraintLayout6 = constraintLayout6;
		this.leaveButton = leaveButton;
		this.membershipOptionsText = membershipOptionsText;
		this.saveButton = saveButton;
		this.teamMembershipOptionsConstraintLayout = teamMembershipOptionsConstraintLayout;
		this.teamNameEditText = teamNameEditText;
		this.teamText2 = teamText2;
	}

}
