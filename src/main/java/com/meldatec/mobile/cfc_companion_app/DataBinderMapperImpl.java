/*
 * The data-binding runtime calls getLayoutId with the tag that the compiler puts on a bound
 * layout's root, in the form "layout/<name>_0". It then calls getDataBinder with the id it got
 * back to build the binding for the inflated view. convertBrIdToString turns BR ids back into
 * variable names. Layouts are matched by chains of if tests, so a new bound layout needs one line
 * in getDataBinder and one in getLayoutId, both naming the same layout. Unknown layouts give null
 * and 0, which lets a merged mapper try its other mappers.
 */
package com.meldatec.mobile.cfc_companion_app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatec.mobile.cfc_companion_app.binding.AchievementBinding;
import com.meldatec.mobile.cfc_companion_app.binding.AchievementItemBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.AvatarListBinding;
import com.meldatec.mobile.cfc_companion_app.binding.AvatarPickerBinding;
import com.meldatec.mobile.cfc_companion_app.binding.CountdownBinding2;
import com.meldatec.mobile.cfc_companion_app.binding.CountdownBinding;
import com.meldatec.mobile.cfc_companion_app.binding.CountdownSupportItemBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.CreateGoalBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.DialogTextFieldBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.EventEditBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.EventListItemBinding;
import com.meldatec.mobile.cfc_companion_app.binding.GoalBinding;
import com.meldatec.mobile.cfc_companion_app.binding.JoinChallengeBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.LeaderboardBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.ListAvatarItemBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.ListWeightItemBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.MainBottomNavBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.NotificationBinding;
import com.meldatec.mobile.cfc_companion_app.binding.NotificationDetailBinding;
import com.meldatec.mobile.cfc_companion_app.binding.NotificationItemBinding;
import com.meldatec.mobile.cfc_companion_app.binding.NotificationOptionsBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.NotificationsBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.ProfileBinding;
import com.meldatec.mobile.cfc_companion_app.binding.RegistrationBinding;
import com.meldatec.mobile.cfc_companion_app.binding.ScorecardBinding;
import com.meldatec.mobile.cfc_companion_app.binding.SocialEventItemBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.StatsFragmentBinding;
import com.meldatec.mobile.cfc_companion_app.binding.SupportDetailBinding;
import com.meldatec.mobile.cfc_companion_app.binding.SupportItemBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.TeamBinding;
import com.meldatec.mobile.cfc_companion_app.binding.TeamMemberItemBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.TeamSettingsBinding;
import com.meldatec.mobile.cfc_companion_app.binding.WearableItemBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.WearableOptionsBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.WebViewBindingImpl;
import com.meldatec.mobile.cfc_companion_app.binding.WeekProgressItemBinding;

/**
 * Maps each data-bound layout to its binding class, as the data-binding compiler would; reached
 * through androidx.databinding.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexed by BR id: position i holds the name of the BR constant whose value is i. For example,
   * BR_NAMES[7] is "listener" because BR.listener is 7. A new variable's name must go at the index
   * of its new id, and every name after it moves up one place.
   */
  private static final String[] BR_NAMES = {"_all", "achievement", "avatarName", "countdownListener",
      "device", "event", "eventListener", "listener", "member", "notificationListener",
      "notificationModel", "supportTopic", "text", "weightEvent", "weightListener"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each resource id is distinct, so an id matches at most one test and the order of the tests
    // does not change the result. The activity and dialog layouts come first, then the fragment
    // layouts and then the list layouts, each group sorted by name.
    if (layoutId == R.layout.activity_main) return new MainBottomNavBindingImpl(component, view);
    if (layoutId == R.layout.dialog_cfc_text) return new DialogTextFieldBindingImpl(component, view);
    // The fragment_… layouts begin here.
    if (layoutId == R.layout.fragment_achievement_detail) return new AchievementBinding(component, view);
    if (layoutId == R.layout.fragment_avatar) return new AvatarPickerBinding(component, view);
    if (layoutId == R.layout.fragment_campaign_goal) return new GoalBinding(component, view);
    if (layoutId == R.layout.fragment_captains_controls) return new TeamSettingsBinding(component, view);
    if (layoutId == R.layout.fragment_countdown) return new CountdownBinding2(component, view);
    if (layoutId == R.layout.fragment_countdown_support_detail) return new NotificationBinding(component, view);
    if (layoutId == R.layout.fragment_create_goal) return new CreateGoalBindingImpl(component, view);
    if (layoutId == R.layout.fragment_event) return new EventEditBindingImpl(component, view);
    if (layoutId == R.layout.fragment_leaderboard) return new LeaderboardBindingImpl(component, view);
    if (layoutId == R.layout.fragment_meldatec_user_properties) return new RegistrationBinding(component, view);
    if (layoutId == R.layout.fragment_no_challenge) return new JoinChallengeBindingImpl(component, view);
    if (layoutId == R.layout.fragment_notification) return new NotificationsBindingImpl(component, view);
    if (layoutId == R.layout.fragment_profile) return new ProfileBinding(component, view);
    if (layoutId == R.layout.fragment_social_events) return new NotificationDetailBinding(component, view);
    if (layoutId == R.layout.fragment_statistics) return new StatsFragmentBinding(component, view);
    if (layoutId == R.layout.fragment_support) return new AvatarListBinding(component, view);
    if (layoutId == R.layout.fragment_support_detail) return new SupportDetailBinding(component, view);
    if (layoutId == R.layout.fragment_team) return new TeamBinding(component, view);
    if (layoutId == R.layout.fragment_tracking) return new ScorecardBinding(component, view);
    if (layoutId == R.layout.fragment_user_properties) return new NotificationOptionsBindingImpl(component, view);
    if (layoutId == R.layout.fragment_wearable) return new WearableOptionsBindingImpl(component, view);
    if (layoutId == R.layout.fragment_web_view) return new WebViewBindingImpl(component, view);
    // The list_… layouts begin here and run to the end of the chain.
    if (layoutId == R.layout.list_achievement_item) return new AchievementItemBindingImpl(component, view);
    if (layoutId == R.layout.list_avatar_item) return new ListAvatarItemBindingImpl(component, view);
    if (layoutId == R.layout.list_countdown_support_item) return new CountdownSupportItemBindingImpl(component, view);
    if (layoutId == R.layout.list_dismissed_notification_item) return new CountdownBinding(component, view);
    if (layoutId == R.layout.list_event_item) return new EventListItemBinding(component, view);
    if (layoutId == R.layout.list_mme_item) return new WeekProgressItemBinding(component, view);
    if (layoutId == R.layout.list_notification_item) return new NotificationItemBinding(component, view);
    if (layoutId == R.layout.list_social_item) return new SocialEventItemBindingImpl(component, view);
    if (layoutId == R.layout.list_support_item) return new SupportItemBindingImpl(component, view);
    if (layoutId == R.layout.list_team_member_item) return new TeamMemberItemBindingImpl(component, view);
    if (layoutId == R.layout.list_wearable_item) return new WearableItemBindingImpl(component, view);
    if (layoutId == R.layout.list_weight_item) return new ListWeightItemBindingImpl(component, view);
    // Null for any other layout id, which the merged mapper takes to mean that this mapper has no
    // binding for it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null; // no bound layout has a <merge> root
  }

  @Override
  public int getLayoutId(String tag) {
    // The literal is the receiver of equals, so a null tag fails every test and ends in 0 instead
    // of throwing.
    if ("layout/activity_main_0".equals(tag)) return R.layout.activity_main;
    if ("layout/dialog_cfc_text_0".equals(tag)) return R.layout.dialog_cfc_text;
    if ("layout/fragment_achievement_detail_0".equals(tag)) return R.layout.fragment_achievement_detail;
    if ("layout/fragment_avatar_0".equals(tag)) return R.layout.fragment_avatar;
    if ("layout/fragment_campaign_goal_0".equals(tag)) return R.layout.fragment_campaign_goal;
    if ("layout/fragment_captains_controls_0".equals(tag)) return R.layout.fragment_captains_controls;
    if ("layout/fragment_countdown_0".equals(tag)) return R.layout.fragment_countdown;
    if ("layout/fragment_countdown_support_detail_0".equals(tag)) return R.layout.fragment_countdown_support_detail;
    if ("layout/fragment_create_goal_0".equals(tag)) return R.layout.fragment_create_goal;
    if ("layout/fragment_event_0".equals(tag)) return R.layout.fragment_event;
    if ("layout/fragment_leaderboard_0".equals(tag)) return R.layout.fragment_leaderboard;
    if ("layout/fragment_meldatec_user_properties_0".equals(tag)) return R.layout.fragment_meldatec_user_properties;
    if ("layout/fragment_no_challenge_0".equals(tag)) return R.layout.fragment_no_challenge;
    if ("layout/fragment_notification_0".equals(tag)) return R.layout.fragment_notification;
    if ("layout/fragment_profile_0".equals(tag)) return R.layout.fragment_profile;
    if ("layout/fragment_social_events_0".equals(tag)) return R.layout.fragment_social_events;
    if ("layout/fragment_statistics_0".equals(tag)) return R.layout.fragment_statistics;
    if ("layout/fragment_support_0".equals(tag)) return R.layout.fragment_support;
    if ("layout/fragment_support_detail_0".equals(tag)) return R.layout.fragment_support_detail;
    if ("layout/fragment_team_0".equals(tag)) return R.layout.fragment_team;
    if ("layout/fragment_tracking_0".equals(tag)) return R.layout.fragment_tracking;
    if ("layout/fragment_user_properties_0".equals(tag)) return R.layout.fragment_user_properties;
    if ("layout/fragment_wearable_0".equals(tag)) return R.layout.fragment_wearable;
    if ("layout/fragment_web_view_0".equals(tag)) return R.layout.fragment_web_view;
    if ("layout/list_achievement_item_0".equals(tag)) return R.layout.list_achievement_item;
    if ("layout/list_avatar_item_0".equals(tag)) return R.layout.list_avatar_item;
    if ("layout/list_countdown_support_item_0".equals(tag)) return R.layout.list_countdown_support_item;
    if ("layout/list_dismissed_notification_item_0".equals(tag)) return R.layout.list_dismissed_notification_item;
    if ("layout/list_event_item_0".equals(tag)) return R.layout.list_event_item;
    if ("layout/list_mme_item_0".equals(tag)) return R.layout.list_mme_item;
    if ("layout/list_notification_item_0".equals(tag)) return R.layout.list_notification_item;
    if ("layout/list_social_item_0".equals(tag)) return R.layout.list_social_item;
    if ("layout/list_support_item_0".equals(tag)) return R.layout.list_support_item;
    if ("layout/list_team_member_item_0".equals(tag)) return R.layout.list_team_member_item;
    if ("layout/list_wearable_item_0".equals(tag)) return R.layout.list_wearable_item;
    if ("layout/list_weight_item_0".equals(tag)) return R.layout.list_weight_item;
    // 0 is never a valid resource id, so callers read it as no match.
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Bounds-checked on both sides: 14 gives "weightListener", while 15 or -1 gives null instead
    // of an exception.
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }
}
