/*
 * ButterKnife binder for TourThreeFragment. The constructor resolves the podium, team image and
 * text by id into the fragment's fields and fails if any is absent or of another class; unbind
 * nulls those fields and forgets the fragment.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;

public class TourThreeFragment_ViewBinding implements Unbinder {
  private TourThreeFragment target;

  public TourThreeFragment_ViewBinding(TourThreeFragment target, View source) {
    this.target = target;

    target.podium = Utils.findRequiredViewAsType(source, R.id.podium_3_imageview, "field 'podium'", ImageView.class);
    target.team = Utils.findRequiredViewAsType(source, R.id.tut_3_team_imageview, "field 'team'", ImageView.class);
    target.adText = Utils.findRequiredViewAsType(source, R.id.tut_3_textview, "field 'adText'", TextView.class);
  }

  @Override
  public void unbind() {
    TourThreeFragment target = this.target;
    // Throws on a second unbind, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.podium = null;
    target.team = null;
    target.adText = null;
  }
}
