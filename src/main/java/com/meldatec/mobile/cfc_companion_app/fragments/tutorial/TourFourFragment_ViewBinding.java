/*
 * ButterKnife binder for TourFourFragment. The constructor looks up five views under the inflated
 * root and writes them into the fragment's fields, and unbind clears those fields and drops the
 * fragment.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;

public class TourFourFragment_ViewBinding implements Unbinder {
  private TourFourFragment target;

  public TourFourFragment_ViewBinding(TourFourFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view is not the requested class,
    // and the quoted text names the field in that error.
    target.cup = Utils.findRequiredViewAsType(source, R.id.cup_imageview, "field 'cup'", ImageView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.tut_4_star_imageView, "field 'star'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right_leaf_imageview, "field 'right'", ImageView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left_leaf_imageview, "field 'left'", ImageView.class);
    target.adText = Utils.findRequiredViewAsType(source, R.id.tut_4_textview, "field 'adText'", TextView.class);
  }

  @Override
  public void unbind() {
    TourFourFragment target = this.target;
    // Because target is cleared first, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cup = null;
    target.star = null;
    target.right = null;
    target.left = null;
    target.adText = null;
  }
}
