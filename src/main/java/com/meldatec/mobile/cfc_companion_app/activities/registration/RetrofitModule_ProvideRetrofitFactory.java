package com.meldatec.mobile.cfc_companion_app.activities.registration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

/**
 * Holds no instance of its own. Each get() asks both sources again and calls provideRetrofit, so
 * every injection gets a newly built Retrofit.
 */
public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule retrofitModule;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> callFactoryBuilderProvider;

  public RetrofitModule_ProvideRetrofitFactory(
      RetrofitModule retrofitModule,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> callFactoryBuilderProvider) {
    this.retrofitModule = retrofitModule;
    this.okHttpClientProvider = okHttpClientProvider;
    this.callFactoryBuilderProvider = callFactoryBuilderProvider;
  }

  @Override
  public Retrofit get() {
    Retrofit retrofit = retrofitModule.provideRetrofit(
        okHttpClientProvider.get(), callFactoryBuilderProvider.get());
    // A null Retrofit from provideRetrofit is rejected here with this message rather than being injected.
    Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }

  public static Factory<Retrofit> create(
      RetrofitModule retrofitModule,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> callFactoryBuilderProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(retrofitModule, okHttpClientProvider, callFactoryBuilderProvider);
  }
}
