/*
 * Abstract base that keeps only the root ConstraintLayout as a public final field; the spinner and
 * title arrive as constructor arguments.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OptionSpinnerBindingBase extends ViewDataBinding {

	// views
	public final ConstraintLayout rootLayout;

	/**
	 * Argument order is spinner, title, root, matching the subclass's slots 2, 1 and 0.
	 */
	protected OptionSpinnerBindingBase(Object bindingComponent, View root, int localFieldCount
		, Spinner optionSpinner
		, TextView optionTitleDropDown
		, ConstraintLayout rootLayout
	) {
		super(bindingComponent, root, localFieldCount);
		this.rootLayout = rootLayout;
	}

}
