/*
 * Abstract binding for the avatar list row: it holds the avatar image and root layout views and an
 * avatarName variable, which subclasses store through setAvatarName. Its inflate helpers build
 * list_avatar_item and return it as this type.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

public abstract class ListAvatarItemBinding extends ViewDataBinding {
  public final ImageView avatarImage;

  public final ConstraintLayout rootLayout;

  /**
   * Null until setAvatarName or setVariable stores a name.
   */
  protected String avatarName;

  protected ListAvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.rootLayout = rootLayout;
  }

  public abstract void setAvatarName(String value);

  public String getAvatarName() {
    return avatarName;
  }

  public static ListAvatarItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListAvatarItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only when list_avatar_item inflates to this binding type.
    return (ListAvatarItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_avatar_item, root, attachToRoot, component);
  }
}
