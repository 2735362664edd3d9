/*
 * Abstract binding base that keeps the recycler, the cancel button and the root layout as public
 * final fields, each set once from the subclass's mapped views.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AvatarListBindingBase extends ViewDataBinding {

	// views
	public final RecyclerView avatarRecycler;
	public final Button cancelButton;
	public final ConstraintLayout rootLayout;

	/**
	 * Argument order is the contract with AvatarListBinding. The two ConstraintLayouts are
	 * adjacent, and only the second one is kept, as rootLayout.
	 */
	protected AvatarListBindingBase(Object bindingComponent, View root, int localFieldCount
		, RecyclerView avatarRecycler
		, Button cancelButton
		, ConstraintLayout constraintLayout
		, ConstraintLayout rootLayout
		, TextView titleText
	) {
		super(bindingComponent, root, localFieldCount);
		this.avatarRecycler = avatarRecycler;
		this.cancelButton = cancelButton;
		this.rootLayout = rootLayout;
	}

}
