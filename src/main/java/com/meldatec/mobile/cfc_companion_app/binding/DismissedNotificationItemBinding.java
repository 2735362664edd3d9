/*
 * Abstract binding for the dismissed notification row: it holds the row's icon, title and root
 * layout views, and its inflate helpers build the layout and return it as this type.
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

public abstract class DismissedNotificationItemBinding extends ViewDataBinding {
  public final ImageView notificationIcon;

  public final TextView notifTitle;

  public final ConstraintLayout rootLayout;

  protected DismissedNotificationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView notificationIcon, TextView notifTitle,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationIcon = notificationIcon;
    this.notifTitle = notifTitle;
    this.rootLayout = rootLayout;
  }

  public static DismissedNotificationItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent, which is null unless one was set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DismissedNotificationItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated view is added to root; the cast holds only when
    // list_dismissed_notification_item inflates to this binding type.
    return (DismissedNotificationItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_dismissed_notification_item, root, attachToRoot, component);
  }
}
