/*
 * Supplies the base HTTP client by passing the logging interceptor from its provider into
 * NetworkModule.provideBaseClient. Every get returns a new client and fails with a
 * NullPointerException if the module returns null. DaggerAppComponent wraps this factory so that
 * one client is shared.
 */
package com.meldatec.mobile.cfc_companion_app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public BaseClientFactory(
      NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor provider is resolved on each get, before the module is called.
    return Preconditions.checkNotNull(
        module.provideBaseClient(loggingInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new BaseClientFactory(module, loggingInterceptorProvider);
  }
}
