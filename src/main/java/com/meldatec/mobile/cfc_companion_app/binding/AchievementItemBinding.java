/*
 * Abstract data binding for the list_achievement_item layout: it exposes the item's ImageView and
 * holds the Achievement and AchievementListener variables, leaving their setters to a subclass
 * that records each change and rebinds. Callers get an instance through inflate, which hands the
 * layout and the default binding component to ViewDataBinding.inflateInternal.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard.AchievementListener;
import com.meldatec.mobile.cfc_companion_app.networking.user.Achievement;

public abstract class AchievementItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView achievementImageView;

  /**
   * Current achievement, written by the subclass setter and read back by getAchievement; null
   * until set.
   */
  protected Achievement achievement;

  protected AchievementListener listener;

  protected AchievementItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView achievementImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.achievementImageView = achievementImageView;
  }

  public abstract void setAchievement(@Nullable Achievement achievement);

  public Achievement getAchievement() {
    return achievement;
  }

  public abstract void setListener(@Nullable AchievementListener listener);

  public AchievementListener getListener() {
    return listener;
  }

  @Deprecated
  @NonNull
  public static AchievementItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates list_achievement_item with an explicit binding component; inflate is the usual
    // entry point and supplies the default component.
    return ViewDataBinding.<AchievementItemBinding>inflateInternal(inflater, R.layout.list_achievement_item, root, attachToRoot, component);
  }

  @NonNull
  public static AchievementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
