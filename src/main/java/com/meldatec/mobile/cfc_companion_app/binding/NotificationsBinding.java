/*
 * Abstract binding base for the notifications screen: it exposes two RecyclerViews, the
 * empty-state images and texts for each list, and the root layout as public final fields, set once
 * through the protected constructor.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NotificationsBinding extends ViewDataBinding {
  public final RecyclerView archivedNotificationsRecycler;

  public final ImageView newNotifsEmpty;

  public final TextView noDismissedNotifsText;

  public final TextView noNewNotifsText;

  public final ConstraintLayout rootLayout;

  public final RecyclerView notificationRecycler;

  public final ImageView oldNotifsEmpty;

  /**
   * A subclass must pass the views in this order; several parameters share a type, so swapping two
   * RecyclerViews, ImageViews or TextViews compiles but stores the wrong view in a field.
   */
  protected NotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView archivedNotificationsRecycler,
      ConstraintLayout dismissedNotificationConstraintLayout,
      ConstraintLayout newNotificationContraintLayout, ImageView newNotifsEmpty,
      TextView noDismissedNotifsText, TextView noNewNotifsText, ConstraintLayout rootLayout,
      RecyclerView notificationRecycler, ImageView oldNotifsEmpty, TextView titleText,
      TextView titleTextDismissed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.archivedNotificationsRecycler = archivedNotificationsRecycler;
    this.newNotifsEmpty = newNotifsEmpty;
    this.noDismissedNotifsText = noDismissedNotifsText;
    this.noNewNotifsText = noNewNotifsText;
    this.rootLayout = rootLayout;
    this.notificationRecycler = notificationRecycler;
    this.oldNotifsEmpty = oldNotifsEmpty;
  }
}
