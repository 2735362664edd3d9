/*
 * Binds and unbinds RegistrationActivity's pager and header views. The constructor looks both up
 * by id under the given root view and assigns them to the activity, and unbind clears them again.
 */
package com.meldatec.mobile.cfc_companion_app.activities.registration;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.custom_views.NonSwipeableViewPager;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", NonSwipeableViewPager.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.reg_header_text, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.headerTextView = null;
  }
}
