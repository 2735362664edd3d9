package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;

/**
 * Base for list_mme_item rows. It exposes the icon, texts, progress bar and layout of one row.
 */
public abstract class MmeListItemBinding extends ViewDataBinding {
  public final ImageView mmeIcon;

  public final TextView mmeName;

  public final ConstraintLayout mmeLayout;

  public final TextView mmeValue;

  public final ProgressBar mmeProgressBar;

  public final TextView mmeStatus;

  /**
   * Subclasses must pass the views in exactly this order: mmeLayout third and mmeProgressBar
   * fifth.
   */
  protected MmeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mmeIcon, TextView mmeName, ConstraintLayout mmeLayout, TextView mmeValue,
      ProgressBar mmeProgressBar, TextView mmeStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mmeIcon = mmeIcon;
    this.mmeName = mmeName;
    this.mmeLayout = mmeLayout;
    this.mmeValue = mmeValue;
    this.mmeProgressBar = mmeProgressBar;
    this.mmeStatus = mmeStatus;
  }

  @Deprecated
  public static MmeListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds only if R.layout.list_mme_item inflates to a subclass of this type.
    return (MmeListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_mme_item, root, attachToRoot, bindingComponent);
  }

  public static MmeListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
