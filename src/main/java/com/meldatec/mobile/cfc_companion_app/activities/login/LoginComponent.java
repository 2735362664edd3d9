/*
 * Declares the single injection entry point for LoginActivity, implemented by
 * DaggerLoginComponent.
 */
package com.meldatec.mobile.cfc_companion_app.activities.login;

public interface LoginComponent {
    void inject(LoginActivity loginActivity);
}
