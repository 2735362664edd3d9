package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SupportDetailBindingBase extends ViewDataBinding {

	// views
	public final Button cancelButton;
	public final ConstraintLayout rootLayout;
	public final TextView supportDetailTextView;
	public final TextView titleText;

	/**
	 * Order matters here. The two TextViews and the two ConstraintLayouts share types, so a swap
	 * compiles but wires supportDetailTextView or rootLayout to the wrong view.
	 */
	protected SupportDetailBindingBase(Object bindingComponent, View root, int localFieldCount
		, Button cancelButton
		, ConstraintLayout constraintLayout
		, ConstraintLayout rootLayout
		, TextView supportDetailTextView
		, TextView titleText
	) {
		super(bindingComponent, root, localFieldCount);
		this.cancelButton = cancelButton;
		this.rootLayout = rootLayout;
		this.supportDetailTextView = supportDetailTextView;
		this.titleText = titleText;
	}

}
