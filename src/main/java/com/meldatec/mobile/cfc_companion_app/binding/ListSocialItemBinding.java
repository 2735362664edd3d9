/*
 * Abstract binding for one social-event list row. It exposes the row's image and two text views,
 * and it holds a SocialEvent and a SocialEventListener behind getters. It inflates the
 * list_social_item layout through ViewDataBinding.inflateInternal.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SocialEventListener;
import com.meldatec.mobile.cfc_companion_app.networking.user.SocialEvent;

/**
 * Declares the view bindings for {@code list_social_item.xml}.
 */
public abstract class ListSocialItemBinding extends ViewDataBinding {
  /**
   * getEvent returns whatever a subclass last stored here; this class never assigns it.
   */
  protected SocialEvent mEvent;

  /**
   * getListener returns whatever a subclass last stored here; this class never assigns it.
   */
  protected SocialEventListener mListener;

  public final ImageView eventImage;

  public final TextView socialEventLocation;

  public final TextView socialEventName;

  /**
   * Passes the component, root and local field count up to ViewDataBinding, then keeps three of
   * the views in final fields so callers can reach them directly.
   */
  protected ListSocialItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView eventImagePlaceHolder, ImageView eventImage, TextView socialEventLocation,
      TextView socialEventName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventImage = eventImage;
    this.socialEventLocation = socialEventLocation;
    this.socialEventName = socialEventName;
  }

  public abstract void setListener(SocialEventListener listener);

  public SocialEventListener getListener() {
    return mListener;
  }

  public abstract void setEvent(SocialEvent event);

  public SocialEvent getEvent() {
    return mEvent;
  }

  /**
   * Inflates list_social_item with an explicit binding component. As with LayoutInflater,
   * attachToRoot decides whether the new row is added to root.
   */
  @Deprecated
  public static ListSocialItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<ListSocialItemBinding>inflateInternal(inflater, R.layout.list_social_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Same inflation, but the component comes from DataBindingUtil.getDefaultComponent().
   */
  public static ListSocialItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
