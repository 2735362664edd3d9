/*
 * Fills ForgotPasswordActivity's apiClient field from a Provider. The provider is asked once per
 * injectMembers call, so each injection stores whatever instance the provider returns at that
 * moment.
 */
package com.meldatec.mobile.cfc_companion_app.activities.forgot_password;

import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForgotPasswordActivity_MembersInjector
    implements MembersInjector<ForgotPasswordActivity> {
  private final Provider<RetrofitProvider> apiClientProvider;

  public ForgotPasswordActivity_MembersInjector(
      Provider<RetrofitProvider> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<ForgotPasswordActivity> create(
      Provider<RetrofitProvider> apiClientProvider) {
    return new ForgotPasswordActivity_MembersInjector(apiClientProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordActivity instance) {
    // A null activity fails here with a clear message rather than on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiClient = apiClientProvider.get();
  }
}
