/*
 * Gives code typed, final references to views of a countdown layout, so they need no lookup by id.
 * A concrete subclass calls the constructor once with every view in parameter order, and
 * ViewDataBinding, the superclass, does the binding itself.
 */
package com.meldatec.mobile.cfc_companion_app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCountdownBinding extends ViewDataBinding {

	// views
	public final TextView challengeTitleText;
	public final RecyclerView countdownSupportList;
	public final TextView day1;
	public final TextView day2;
	public final TextView hour1;
	public final TextView hour2;
	public final TextView minute1;
	public final TextView minute2;
	public final TextView second1;
	public final TextView second2;
	public final ConstraintLayout rootLayout;

	/**
	 * The views are matched by position alone. Many are TextViews, so swapping two, such as hour1
	 * and hour2, still compiles but wires each field to the other's view.
	 */
	protected FragmentCountdownBinding(Object bindingComponent, View root, int localFieldCount
		, TextView challengeTitleText
		, ConstraintLayout activityStatusLayout
		, RecyclerView countdownSupportList
		, ConstraintLayout average
		, Toolbar dashboardToolbar
		, TextView day1
		, TextView day2
		, TextView historyTextView
		, TextView hour1
		, TextView hour2
		, TextView leaderboardTextview
		, TextView minute1
		, TextView minute2
		, TextView minor
		, TextView second1
		, TextView second2
		, TextView nextMajorText
		, TextView textView13
		, TextView textView14
		, TextView textView15
		, TextView textView16
		, ConstraintLayout rootLayout
	) {
		// Java requires the superclass call first. The fields below are final, so this constructor
		// is the only place they are assigned.
		super(bindingComponent, root, localFieldCount);
		this.challengeTitleText = challengeTitleText;
		this.countdownSupportList = countdownSupportList;
		this.day1 = day1;
		this.day2 = day2;
		this.hour1 = hour1;
		this.hour2 = hour2;
		this.minute1 = minute1;
		this.minute2 = minute2;
		this.second1 = second1;
		this.second2 = second2;
		this.rootLayout = rootLayout;
	}

}
