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
public abstract class SocialEventItemBinding extends ViewDataBinding {
  protected SocialEvent mEvent;

  protected SocialEventListener mListener;

  public final ImageView eventImage;

  public final TextView eventTitle;

  public final TextView eventSubtitle;

  /**
   * eventImagePlaceHolder is accepted but not kept in a field.
   */
  protected SocialEventItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView eventImagePlaceHolder, ImageView eventImage, TextView eventTitle,
      TextView eventSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventImage = eventImage;
    this.eventTitle = eventTitle;
    this.eventSubtitle = eventSubtitle;
  }

  public abstract void setListener(SocialEventListener listener);

  public abstract void setEvent(SocialEvent event);

  /**
   * Passing an explicit binding component is deprecated. The overload below supplies
   * DataBindingUtil's default component instead.
   */
  @Deprecated
  public static SocialEventItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Inflates list_social_item. With attachToRoot false, root only supplies layout parameters and
    // the new view is not added to it.
    return ViewDataBinding.<SocialEventItemBinding>inflateInternal(inflater, R.layout.list_social_item, root, attachToRoot, bindingComponent);
  }

  public static SocialEventItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
