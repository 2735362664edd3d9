/*
 * Looks up the email field and reset button in the given view tree and assigns them to the
 * activity's fields; unbind clears them again. The required lookups throw if an id is missing or
 * the view has the wrong type.
 */
package com.meldatec.mobile.cfc_companion_app.activities.forgot_password;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", CfcEditText.class);
    target.resetPasswordButton = Utils.findRequiredViewAsType(source, R.id.reset_password_button, "field 'resetPasswordButton'", Button.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // unbind may run only once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailET = null;
    target.resetPasswordButton = null;
  }
}
