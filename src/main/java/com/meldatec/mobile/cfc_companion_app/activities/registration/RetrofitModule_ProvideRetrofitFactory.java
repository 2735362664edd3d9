package com.meldatec.mobile.cfc_companion_app.activities.registration;

import h.h_2;
import h.u;

import okhttp3.OkHttpClient;

/**
 * Holds no instance of its own. Each get() asks both sources again and calls provideRetrofit, so
 * every injection gets a newly built u.
 */
public final class RetrofitModule_ProvideRetrofitFactory implements e.b.b_2<u> {
  private final RetrofitModule retrofitModule;

  private final f.a.a<OkHttpClient> okHttpClientProvider;

  private final f.a.a<h_2.a> callFactoryBuilderProvider;

  public RetrofitModule_ProvideRetrofitFactory(
      RetrofitModule retrofitModule,
      f.a.a<OkHttpClient> okHttpClientProvider,
      f.a.a<h_2.a> callFactoryBuilderProvider) {
    this.retrofitModule = retrofitModule;
    this.okHttpClientProvider = okHttpClientProvider;
    this.callFactoryBuilderProvider = callFactoryBuilderProvider;
  }

  @Override
  public u get() {
    u retrofit = retrofitModule.provideRetrofit(
        okHttpClientProvider.get(), callFactoryBuilderProvider.get());
    // A null u from provideRetrofit is rejected here with this message rather than being injected.
    e.b.c_2.b(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }

  public static e.b.b_2<u> create(
      RetrofitModule retrofitModule,
      f.a.a<OkHttpClient> okHttpClientProvider,
      f.a.a<h_2.a> callFactoryBuilderProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(retrofitModule, okHttpClientProvider, callFactoryBuilderProvider);
  }
}
