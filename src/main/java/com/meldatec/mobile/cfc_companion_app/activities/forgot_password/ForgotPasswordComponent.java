/*
 * Declares the single injection entry point for ForgotPasswordActivity.
 */
package com.meldatec.mobile.cfc_companion_app.activities.forgot_password;

public interface ForgotPasswordComponent {
    void inject(ForgotPasswordActivity activity);
}
