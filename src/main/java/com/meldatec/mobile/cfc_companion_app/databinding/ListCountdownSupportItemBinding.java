/*
 * Declares the row binding's public views and its two variables, supportTopic and
 * countdownListener, which a concrete subclass stores through the abstract setters. Static inflate
 * helpers build list_countdown_support_item and return it as this type.
 */
package com.meldatec.mobile.cfc_companion_app.databinding;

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
 * Row binding for list_countdown_support_item; a click on the row reports supportTopic to
 * countdownListener.
 */
public abstract class ListCountdownSupportItemBinding extends ViewDataBinding {
  public final ImageView countdownIcon;

  public final ConstraintLayout rootLayout;

  public final TextView supportName;

  /**
   * Passed to the listener on click; null if setSupportTopic was never called.
   */
  protected String supportTopic;

  /**
   * Null until setCountdownListener or setVariable stores one; in CountdownSupportItemBindingImpl
   * a null listener turns a row click into a no-op.
   */
  protected CountdownListener countdownListener;

  protected ListCountdownSupportItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView countdownIcon, ImageView imageView9, ConstraintLayout rootLayout,
      TextView supportName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownIcon = countdownIcon;
    this.rootLayout = rootLayout;
    this.supportName = supportName;
  }

  /**
   * CountdownSupportItemBindingImpl stores the value, sets its dirty bit, notifies observers and
   * requests a rebind.
   */
  public abstract void setSupportTopic(String supportTopic);

  public String getSupportTopic() {
    return supportTopic;
  }

  /**
   * CountdownSupportItemBindingImpl stores the listener the same way; the row's click listener is
   * attached once and reads this field only when clicked.
   */
  public abstract void setCountdownListener(CountdownListener countdownListener);

  public CountdownListener getCountdownListener() {
    return countdownListener;
  }

  public static ListCountdownSupportItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListCountdownSupportItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only while list_countdown_support_item inflates to a
    // ListCountdownSupportItemBinding.
    return (ListCountdownSupportItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_countdown_support_item, root, attachToRoot, component);
  }
}
