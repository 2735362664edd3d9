/*
 * Base binding for a team member row. It keeps the avatar, crown, name, percent and root views in
 * public fields and holds the member and listener variables that a subclass's setters write. It
 * also inflates the row from R.layout.list_team_member_item. The getters return those protected
 * fields directly.
 */
package com.meldatec.mobile.cfc_companion_app.databinding;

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
import com.meldatec.mobile.cfc_companion_app.native_fragments.team.TeamMemberListener;
import com.meldatec.mobile.cfc_companion_app.networking.team.TeamMember;

public abstract class ListTeamMemberItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView captainsCrownImage;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView percentLabel;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Starts as null. TeamMemberItemBindingImpl skips the click callback while it is null.
   */
  protected TeamMemberListener listener;

  protected TeamMember member;

  /**
   * Arguments are positional and two of them are ImageViews. Swapping those two in a subclass call
   * compiles but exchanges avatarImage and captainsCrownImage.
   */
  protected ListTeamMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, TextView nameLabel, TextView percentLabel, ConstraintLayout rootLayout,
      ImageView captainsCrownImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameLabel = nameLabel;
    this.percentLabel = percentLabel;
    this.rootLayout = rootLayout;
    this.captainsCrownImage = captainsCrownImage;
  }

  public abstract void setMember(@Nullable TeamMember member);

  public TeamMember getMember() {
    return member;
  }

  public abstract void setListener(@Nullable TeamMemberListener listener);

  public TeamMemberListener getListener() {
    return listener;
  }

  @NonNull
  public static ListTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null if none was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_team_member_item and returns the binding bound to it.
    // attachToRoot decides whether the row joins root immediately.
    return ViewDataBinding.<ListTeamMemberItemBinding>inflateInternal(inflater, R.layout.list_team_member_item, root, attachToRoot, component);
  }
}
