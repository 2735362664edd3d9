/*
 * ButterKnife binder for TourTwoFragment. The constructor resolves the winner, podium, spectators
 * and text views by id into the fragment's fields and fails at bind time if any is absent or of
 * another class.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;

public class TourTwoFragment_ViewBinding implements Unbinder {
  private TourTwoFragment target;

  public TourTwoFragment_ViewBinding(TourTwoFragment target, View source) {
    this.target = target;

    target.winner = Utils.findRequiredViewAsType(source, R.id.winner_imageview, "field 'winner'", ImageView.class);
    target.podium = Utils.findRequiredViewAsType(source, R.id.podium_2_imageview, "field 'podium'", ImageView.class);
    target.spectators = Utils.findRequiredViewAsType(source, R.id.spectators_imageview, "field 'spectators'", ImageView.class);
    target.adText = Utils.findRequiredViewAsType(source, R.id.tut_2_textview, "field 'adText'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind nulls those four fields once; a second call finds target already cleared and throws
    // IllegalStateException.
    TourTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.winner = null;
    target.podium = null;
    target.spectators = null;
    target.adText = null;
  }
}
