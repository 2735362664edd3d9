/*
 * Abstract base for the notification row. It exposes the root ConstraintLayout and the title
 * TextView, stores the model and listener that the subclass's setters write, and offers inflate
 * helpers for R.layout.list_notification_item. The setters are abstract so the subclass can raise
 * its dirty bits. The getters return whatever was last set, possibly null.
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
import com.meldatec.mobile.cfc_companion_app.native_fragments.notifications.NotificationListener;
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationModel;

public abstract class NotificationItemBindingBase extends ViewDataBinding {

	// views
	public final ConstraintLayout constraintLayout;
	public final TextView notifTitle;
	// variables
	@Nullable protected NotificationModel mNotificationModel;
	/**
	 * Both variable fields are protected so the subclass setters and onItemClick can read and
	 * write them directly; both start null.
	 */
	@Nullable protected NotificationListener mNotificationListener;

	protected NotificationItemBindingBase(Object bindingComponent, View root, int localFieldCount
		, ConstraintLayout constraintLayout
		, TextView notifTitle
		, ImageView notificationIcon
	) {
		super(bindingComponent, root, localFieldCount);
		this.constraintLayout = constraintLayout;
		this.notifTitle = notifTitle;
	}
	/**
	 * The cast assumes inflateInternal yields a NotificationItemBindingBase for this layout;
	 * bindingComponent is handed through unchanged.
	 */
	@NonNull
	@Deprecated()
	public static NotificationItemBindingBase inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Deprecated @Nullable Object bindingComponent) {
		return (NotificationItemBindingBase) inflateInternal(inflater, R.layout.list_notification_item, parent, attachToParent, bindingComponent);
	}
	@NonNull
	public static NotificationItemBindingBase inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
		// Passes DataBindingUtil's app-wide default component, which is null unless one has been
		// set.
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	public abstract void setNotificationListener(@Nullable NotificationListener notificationListener);

	public NotificationListener getNotificationListener() {
		return mNotificationListener;
	}
	public abstract void setNotificationModel(@Nullable NotificationModel notificationModel);

	public NotificationModel getNotificationModel() {
		return mNotificationModel;
	}

}
