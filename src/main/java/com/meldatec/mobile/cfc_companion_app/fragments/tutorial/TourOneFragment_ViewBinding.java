/*
 * ButterKnife binder for TourOneFragment. The constructor fills the fragment's twelve view fields
 * from the inflated root by id, and unbind sets the same twelve fields back to null, so the
 * fragment no longer refers to the old views.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;

public class TourOneFragment_ViewBinding implements Unbinder {
  private TourOneFragment target;

  /**
   * Every lookup is required. A missing id or a view of another class makes construction fail, and
   * the quoted text names the field in the error, so the layout and the field types must stay in
   * step.
   */
  public TourOneFragment_ViewBinding(TourOneFragment target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.tut_title_textview, "field 'titleText'", TextView.class);
    target.adText = Utils.findRequiredViewAsType(source, R.id.tut_1_textview, "field 'adText'", TextView.class);
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.banner_imageview, "field 'bannerImage'", ImageView.class);
    target.topLeft = Utils.findRequiredViewAsType(source, R.id.top_left_imageview, "field 'topLeft'", ImageView.class);
    target.topMiddle = Utils.findRequiredViewAsType(source, R.id.top_middle_imageview, "field 'topMiddle'", ImageView.class);
    target.topRight = Utils.findRequiredViewAsType(source, R.id.top_right_imageview, "field 'topRight'", ImageView.class);
    target.middleLeft = Utils.findRequiredViewAsType(source, R.id.middle_left_imageview, "field 'middleLeft'", ImageView.class);
    target.middleMiddle = Utils.findRequiredViewAsType(source, R.id.middle_middle_imageview, "field 'middleMiddle'", ImageView.class);
    target.middleRight = Utils.findRequiredViewAsType(source, R.id.middle_right_imageview, "field 'middleRight'", ImageView.class);
    target.bottomLeft = Utils.findRequiredViewAsType(source, R.id.bottom_left_imageview, "field 'bottomLeft'", ImageView.class);
    target.bottomMiddle = Utils.findRequiredViewAsType(source, R.id.bottom_middle_imageview, "field 'bottomMiddle'", ImageView.class);
    target.bottomRight = Utils.findRequiredViewAsType(source, R.id.bottom_right_imageview, "field 'bottomRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before it is cleared, so the method can still null the
    // fragment's fields after the binder has let go of the fragment.
    TourOneFragment target = this.target;
    // A second call finds target null and throws, so each binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.adText = null;
    target.bannerImage = null;
    target.topLeft = null;
    target.topMiddle = null;
    target.topRight = null;
    target.middleLeft = null;
    target.middleMiddle = null;
    target.middleRight = null;
    target.bottomLeft = null;
    target.bottomMiddle = null;
    target.bottomRight = null;
  }
}
