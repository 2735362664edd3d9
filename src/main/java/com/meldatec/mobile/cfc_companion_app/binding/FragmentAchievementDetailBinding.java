/*
 * Abstract binding base for the achievement detail layout: it keeps the icon, root layout, title
 * and detail text views as public final fields, which a concrete subclass fills once through the
 * protected constructor. It declares no variables and no inflate helpers.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAchievementDetailBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final ConstraintLayout rootLayout;

  public final TextView achievementTitle;

  public final TextView detailText;

  protected FragmentAchievementDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, ConstraintLayout rootLayout, TextView achievementTitle, ConstraintLayout layout,
      TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.achievementTitle = achievementTitle;
    this.detailText = detailText;
  }
}
