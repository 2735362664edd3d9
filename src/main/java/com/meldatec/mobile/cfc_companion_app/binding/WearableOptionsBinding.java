/*
 * Keeps two views of a wearable options screen, the options RecyclerView and the root
 * ConstraintLayout, from the three views a subclass passes by position.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WearableOptionsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView wearableOptionsRecycler;

  @NonNull
  public final ConstraintLayout titleText;

  /**
   * titleText receives the root ConstraintLayout. textView30 is not kept.
   */
  protected WearableOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView30, ConstraintLayout root, RecyclerView wearableOptionsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wearableOptionsRecycler = wearableOptionsRecycler;
    this.titleText = root;
  }
}
