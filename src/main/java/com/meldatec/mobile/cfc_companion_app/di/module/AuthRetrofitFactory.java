/*
 * Supplies a Retrofit instance through NetworkModule.buildAuthRetrofit, using the client,
 * converter factory and session taken from three providers on each get. Whether that client
 * carries auth headers depends on which provider is passed in; DaggerAppComponent passes the
 * authorized one. create and the constructor only store the arguments, and nothing is built until
 * get.
 */
package com.meldatec.mobile.cfc_companion_app.di.module;

import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> builderProvider;

  private final Provider<AppPreferences> sessionProvider;

  public AuthRetrofitFactory(
      NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> builderProvider,
      Provider<AppPreferences> sessionProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.builderProvider = builderProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public Retrofit get() {
    // The session is read during get for its base URL, so the URL in effect at that moment is
    // fixed into the returned instance.
    return Preconditions.checkNotNull(
        module.buildAuthRetrofit(
            clientProvider.get(), builderProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> builderProvider,
      Provider<AppPreferences> sessionProvider) {
    return new AuthRetrofitFactory(module, clientProvider, builderProvider, sessionProvider);
  }
}
