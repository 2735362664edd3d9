/*
 * Base binding for one support list row. It keeps the row's label and root layout, and holds the
 * listener and text variables that a subclass's setters write. Static inflate helpers build the
 * row from R.layout.list_support_item. The getters return the stored fields directly, so they show
 * whatever the last setter call assigned.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.native_fragments.support.SupportListener;

public abstract class ListSupportItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityName;

  @NonNull
  public final ConstraintLayout supportItemLayout;

  /**
   * Starts as null and is written only by a subclass's setListener.
   */
  protected SupportListener listener;

  protected String text;

  /**
   * imageView9 keeps the positional order of the arguments but is not stored.
   */
  protected ListSupportItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityName, ImageView imageView9, ConstraintLayout supportItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityName = activityName;
    this.supportItemLayout = supportItemLayout;
  }

  public abstract void setText(@Nullable String text);

  public String getText() {
    return text;
  }

  public abstract void setListener(@Nullable SupportListener listener);

  public SupportListener getListener() {
    return listener;
  }

  @NonNull
  public static ListSupportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent registered through DataBindingUtil, which is null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListSupportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_support_item and returns the binding attached to it.
    // attachToRoot decides whether the row is added to root at once.
    return ViewDataBinding.<ListSupportItemBinding>inflateInternal(inflater, R.layout.list_support_item, root, attachToRoot, component);
  }
}
