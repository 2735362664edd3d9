package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the dashboard binding. It exposes eleven of the mapped views as fields.
 */
public abstract class DashboardBindingBase extends ViewDataBinding {

	// views
	public final TextView activityLevelText;
	public final RecyclerView activityWeekRecycler;
	public final TextView dashboardTxt;
	public final TextView date;
	public final TextView inactive;
	public final TextView inactiveText;
	public final TextView major;
	public final TextView messageText;
	public final TextView minorMaintenance;
	public final TextView nextMajor;
	public final ConstraintLayout rootLayout;

	/**
	 * Parameter order is the contract with the subclass. Seventeen TextViews share a type, so a
	 * swap compiles but wires the wrong view. Only the views assigned below become fields.
	 */
	protected DashboardBindingBase(Object bindingComponent, View root, int localFieldCount
		, TextView activityLevelText
		, ConstraintLayout activityStatusLayout
		, RecyclerView activityWeekRecycler
		, ConstraintLayout average
		, Toolbar dashboardToolbar
		, TextView dashboardTxt
		, TextView date
		, TextView historyTextView
		, TextView inactive
		, TextView inactiveText
		, TextView leaderboardTextview
		, TextView major
		, TextView messageText
		, TextView minor
		, TextView minorMaintenance
		, TextView nextMajor
		, TextView nextMajorText
		, TextView textView13
		, TextView textView14
		, TextView textView15
		, TextView textView16
		, ConstraintLayout rootLayout
	) {
		super(bindingComponent, root, localFieldCount);
		this.activityLevelText = activityLevelText;
		this.activityWeekRecycler = activityWeekRecycler;
		this.dashboardTxt = dashboardTxt;
		this.date = date;
		this.inactive = inactive;
		this.inactiveText = inactiveText;
		this.major = major;
		this.messageText = messageText;
		this.minorMaintenance = minorMaintenance;
		this.nextMajor = nextMajor;
		this.rootLayout = rootLayout;
	}

}
