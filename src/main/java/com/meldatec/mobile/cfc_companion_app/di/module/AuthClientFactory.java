/*
 * Supplies the authorized HTTP client by asking NetworkModule.addAuthHeaders to extend the client
 * from clientProvider with the session's headers. Each get builds a new client, and any sharing
 * comes from the DoubleCheck wrapper that DaggerAppComponent puts around this factory. A null
 * result fails with a NullPointerException.
 */
package com.meldatec.mobile.cfc_companion_app.di.module;

import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AppPreferences> sessionProvider;

  public AuthClientFactory(
      NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<AppPreferences> sessionProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are read on every get, so the interceptor captures the session object that
    // the session provider returns at that moment.
    return Preconditions.checkNotNull(
        module.addAuthHeaders(clientProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<AppPreferences> sessionProvider) {
    return new AuthClientFactory(module, clientProvider, sessionProvider);
  }
}
