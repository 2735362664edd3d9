/*
 * Fills the two injected fields of a RegistrationActivity from a pair of providers, so the
 * activity receives its login repository and Retrofit instance without building them. A component
 * calls create once with both providers and then injectMembers for each activity. Each call asks
 * the providers again, so whether instances are shared depends on the providers' scoping.
 */
package com.meldatec.mobile.cfc_companion_app.activities.registration;

import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RegistrationActivity_MembersInjector implements MembersInjector<RegistrationActivity> {
  private final Provider<LoginRepository> sessionProvider;

  private final Provider<Retrofit> retrofitProvider;

  public RegistrationActivity_MembersInjector(Provider<LoginRepository> sessionProvider,
      Provider<Retrofit> retrofitProvider) {
    this.sessionProvider = sessionProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<RegistrationActivity> create(
      Provider<LoginRepository> sessionProvider, Provider<Retrofit> retrofitProvider) {
    return new RegistrationActivity_MembersInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(RegistrationActivity instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The LoginRepository provider fills the field named repository.
    instance.repository = sessionProvider.get();
    instance.retrofit = retrofitProvider.get();
  }
}
