/*
 * Assigns the eight LoginActivity view fields from the inflated layout, each by id and expected
 * type, and nulls them all in unbind. A missing id or a wrong view type makes the required lookup
 * throw during binding, so these ids must match the layout.
 */
package com.meldatec.mobile.cfc_companion_app.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The string argument names the field in the exception message when the lookup fails.
    target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", EditText.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'passwordET'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.log_in_button, "field 'loginButton'", Button.class);
    target.forgotPasswordTV = Utils.findRequiredViewAsType(source, R.id.forgot_password_textview, "field 'forgotPasswordTV'", TextView.class);
    target.signUpTV = Utils.findRequiredViewAsType(source, R.id.sign_up_textview, "field 'signUpTV'", TextView.class);
    target.frequentlyAskedTV = Utils.findRequiredViewAsType(source, R.id.frequently_asked_textview, "field 'frequentlyAskedTV'", TextView.class);
    target.loginErrorTV = Utils.findRequiredViewAsType(source, R.id.login_error_msg_tv, "field 'loginErrorTV'", TextView.class);
    // The logo image view is bound to the field named changeStageUrl.
    target.changeStageUrl = Utils.findRequiredViewAsType(source, R.id.meldatec_logo_image_view, "field 'changeStageUrl'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind. target is cleared before the fields so the binding keeps no
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailET = null;
    target.passwordET = null;
    target.loginButton = null;
    target.forgotPasswordTV = null;
    target.signUpTV = null;
    target.frequentlyAskedTV = null;
    target.loginErrorTV = null;
    target.changeStageUrl = null;
  }
}
