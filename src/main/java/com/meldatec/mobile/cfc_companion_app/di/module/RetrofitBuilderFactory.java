package com.meldatec.mobile.cfc_companion_app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import h.h_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitBuilderFactory implements Factory<h_2.a> {
  private final NetworkModule module;

  public RetrofitBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public h_2.a get() {
    return Preconditions.checkNotNull(module.provideRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<h_2.a> create(NetworkModule module) {
    return new RetrofitBuilderFactory(module);
  }
}
