/*
 * Dagger members injector for ConnectSamsungHealthDialog. create wraps a Provider of
 * RetrofitProvider, and injectMembers stores a value from it in the dialog's package-private
 * apiClient field. A null dialog is rejected with NullPointerException.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.dialog;

import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConnectDialogMembersInjector implements MembersInjector<ConnectSamsungHealthDialog> {
  private final Provider<RetrofitProvider> apiClientProvider;

  public ConnectDialogMembersInjector(Provider<RetrofitProvider> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<ConnectSamsungHealthDialog> create(Provider<RetrofitProvider> apiClientProvider) {
    return new ConnectDialogMembersInjector(apiClientProvider);
  }

  @Override
  public void injectMembers(ConnectSamsungHealthDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per injection, so whether dialogs share one RetrofitProvider depends on
    // how the provider is scoped.
    instance.apiClient = apiClientProvider.get();
  }

 }
