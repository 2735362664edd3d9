/*
 * Abstract binding for the weight list row: it holds the weight description text and root layout
 * views plus two variables, a WeightListener and a WeightEvent, which subclasses store through the
 * abstract setters. Its inflate helpers build list_weight_item and return it as this type.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.WeightListener;
import com.meldatec.mobile.cfc_companion_app.networking.user.WeightEvent;

public abstract class ListWeightItemBinding extends ViewDataBinding {
  public final TextView weightDescription;

  public final ConstraintLayout rootLayout;

  /**
   * Null until setWeightListener or setVariable stores one.
   */
  protected WeightListener weightListener;

  /**
   * Null until setWeightEvent or setVariable stores one.
   */
  protected WeightEvent weightEvent;

  protected ListWeightItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView14, TextView weightDescription, ImageView weightImage,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weightDescription = weightDescription;
    this.rootLayout = rootLayout;
  }

  public abstract void setWeightListener(WeightListener weightListener);

  public WeightListener getWeightListener() {
    return weightListener;
  }

  public abstract void setWeightEvent(WeightEvent weightEvent);

  public WeightEvent getWeightEvent() {
    return weightEvent;
  }

  public static ListWeightItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListWeightItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only when list_weight_item inflates to this binding type; with attachToRoot
    // true the view is added to root.
    return (ListWeightItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_weight_item, root, attachToRoot, component);
  }
}
