/*
 * Sets the apiManager field of a ContactUsDialogFragment from the held provider, once per call.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.dialog;

import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class ContactUsDialogFragment_MembersInjector implements MembersInjector<ContactUsDialogFragment> {
  private final Provider<RetrofitProvider> apiManagerProvider;

  public ContactUsDialogFragment_MembersInjector(Provider<RetrofitProvider> apiManagerProvider) {
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(ContactUsDialogFragment instance) {
    // A null fragment fails here with this message. Otherwise each call fetches a value from the
    // provider, which may or may not be a new RetrofitProvider depending on how that provider is
    // scoped.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<ContactUsDialogFragment> create(
      Provider<RetrofitProvider> apiManagerProvider) {
    return new ContactUsDialogFragment_MembersInjector(apiManagerProvider);
  }
}
