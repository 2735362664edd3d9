/*
 * Looks up the five tutorial views in a root view and stores them in a TutorialActivity's fields,
 * then clears those fields on unbind. Each lookup fails at once if the id is missing or the view
 * has another type, with a message naming the field. Binding happens in the constructor, and
 * unbind may succeed only once.
 */
package com.meldatec.mobile.cfc_companion_app.activities.tutorial;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;
import com.google.android.material.tabs.TabLayout;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tutorial_view_pager, "field 'viewPager'", ViewPager.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_tab_layout, "field 'indicatorLayout'", TabLayout.class);
    target.getStartedBtn = Utils.findRequiredViewAsType(source, R.id.get_started_btn, "field 'getStartedBtn'", Button.class);
    target.swipeNext = Utils.findRequiredViewAsType(source, R.id.swipe_next_label, "field 'swipeNext'", TextView.class);
    target.skipText = Utils.findRequiredViewAsType(source, R.id.skip_label, "field 'skipText'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // The target field doubles as the bound flag. It is nulled before the view fields are cleared,
    // so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicatorLayout = null;
    target.getStartedBtn = null;
    target.swipeNext = null;
    target.skipText = null;
  }
}
