/*
 * Abstract data binding for the list_wearable_item layout: it exposes its image, name text and
 * root ConstraintLayout and holds the WearableListener and BelnovelDevice variables. Subclasses
 * implement the setters. Callers obtain an instance with inflate, which passes the layout, the
 * parent and the default binding component to ViewDataBinding.inflateInternal.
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
import com.meldatec.mobile.cfc_companion_app.native_fragments.wearables.WearableListener;
import com.meldatec.mobile.cfc_companion_app.networking.user.BelnovelDevice;

public abstract class ListWearableItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView wearableImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView wearableName;

  /**
   * Receiver for item clicks, read by the subclass when a click happens; null until setListener is
   * called.
   */
  protected WearableListener listener;

  /**
   * Device for this item, stored by the subclass's setDevice and returned by getDevice; null until
   * set.
   */
  protected BelnovelDevice device;

  protected ListWearableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView wearableImage, ConstraintLayout rootLayout, TextView wearableName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wearableImage = wearableImage;
    this.rootLayout = rootLayout;
    this.wearableName = wearableName;
  }

  public abstract void setListener(@Nullable WearableListener listener);

  public WearableListener getListener() {
    return listener;
  }

  public abstract void setDevice(@Nullable BelnovelDevice device);

  public BelnovelDevice getDevice() {
    return device;
  }

  @Deprecated
  @NonNull
  public static ListWearableItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated form that takes an explicit component; attachToRoot decides whether the inflated
    // view is added to root.
    return ViewDataBinding.<ListWearableItemBinding>inflateInternal(inflater, R.layout.list_wearable_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListWearableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
