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
import com.meldatec.mobile.cfc_companion_app.native_fragments.countdown.CountdownListener;

/**
 * Row binding for list_countdown_support_item; a click on the row reports supportName to
 * countdownListener.
 */
public abstract class CountdownSupportItemBinding extends ViewDataBinding {
  public final ImageView countdownIcon;

  public final ConstraintLayout rootLayout;

  public final TextView supportNameView;

  /**
   * Passed to the listener on click; null if setSupportName was never called.
   */
  protected String supportName;

  /**
   * The click is ignored while this is null.
   */
  protected CountdownListener countdownListener;

  protected CountdownSupportItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView countdownIcon, ImageView imageView9, ConstraintLayout rootLayout,
      TextView supportNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownIcon = countdownIcon;
    this.rootLayout = rootLayout;
    this.supportNameView = supportNameView;
  }

  public abstract void setSupportName(String supportName);

  public abstract void setCountdownListener(CountdownListener countdownListener);

  /**
   * Uses the default binding component and delegates to the four-argument overload.
   */
  public static CountdownSupportItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountdownSupportItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only while list_countdown_support_item inflates to a
    // CountdownSupportItemBinding.
    return (CountdownSupportItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_countdown_support_item, root, attachToRoot, component);
  }
}
