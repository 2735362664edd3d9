/*
 * Binds one item of the list_mme_item layout and keeps typed, final references to its six views.
 * Callers get an instance through inflate, which has ViewDataBinding inflate the layout and build
 * the binding. The three-argument form passes DataBindingUtil's default component.
 */
package com.meldatec.mobile.cfc_companion_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public abstract class ListMmeItemBinding extends ViewDataBinding {
  public final ImageView completedImage;

  public final TextView dateText;

  public final ConstraintLayout mmeLayout;

  public final TextView progresText;

  public final ProgressBar progressBar;

  public final TextView weekText;

  /**
   * Subclasses must pass the views in exactly this order: mmeLayout third and progressBar
   * fifth.
   */
  protected ListMmeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView completedImage, TextView dateText, ConstraintLayout mmeLayout, TextView progresText,
      ProgressBar progressBar, TextView weekText) {
    // Java requires the superclass call first. Each field is then set exactly once, since all of
    // them are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.completedImage = completedImage;
    this.dateText = dateText;
    this.mmeLayout = mmeLayout;
    this.progresText = progresText;
    this.progressBar = progressBar;
    this.weekText = weekText;
  }

  @Deprecated
  public static ListMmeItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // inflateInternal returns a ViewDataBinding for the layout. The cast throws ClassCastException
    // if the binding made for list_mme_item is of another type. With attachToRoot true, the
    // inflated view is added to root.
    return (ListMmeItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_mme_item, root, attachToRoot, bindingComponent);
  }

  public static ListMmeItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
