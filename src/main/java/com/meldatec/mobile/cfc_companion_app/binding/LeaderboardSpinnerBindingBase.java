/*
 * Abstract base binding for a layout with a leaderboard RecyclerView and Spinner; the constructor
 * forwards only the component, root and local field count to ViewDataBinding.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LeaderboardSpinnerBindingBase extends ViewDataBinding {
  protected LeaderboardSpinnerBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView leaderboardRecyclerView, Spinner leaderboardsSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
