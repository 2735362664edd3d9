package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RegistrationBindingBase extends ViewDataBinding {

	// views
	public final Button cancelButton;
	public final EditText employeeIDRenter;
	public final EditText employeeIDText;
	public final Spinner regionSpinner;
	public final Button submitButton;
	public final CheckBox termsChechBox;
	public final ConstraintLayout rootLayout;

	/**
	 * The subclass passes mapped views in this order. Two Buttons, two EditTexts and three
	 * ConstraintLayouts share types, so swapping employeeIDRenter and employeeIDText still
	 * compiles but exposes each under the other's name.
	 */
	protected RegistrationBindingBase(Object bindingComponent, View root, int localFieldCount
		, Button cancelButton
		, ConstraintLayout constraintLayout3
		, EditText employeeIDRenter
		, EditText employeeIDText
		, TextView employeeIdTitle
		, ConstraintLayout newNotificationContraintLayout
		, TextView reenterTitle
		, TextView reenterTitle2
		, Spinner regionSpinner
		, TextView regionTitle
		, Button submitButton
		, CheckBox termsChechBox
		, TextView titleText
		, ConstraintLayout rootLayout
	) {
		super(bindingComponent, root, localFieldCount);
		this.cancelButton = cancelButton;
		this.employeeIDRenter = employeeIDRenter;
		this.employeeIDText = employeeIDText;
		this.regionSpinner = regionSpinner;
		this.submitButton = submitButton;
		this.termsChechBox = termsChechBox;
		this.rootLayout = rootLayout;
	}

}
