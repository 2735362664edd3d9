/*
 * Supplies the converter factory from NetworkModule.provideRetrofitBuilder, which returns a
 * Jackson converter, and fails with a NullPointerException on null. The component wraps this
 * factory so that the Retrofit instances share one converter factory.
 */
package com.meldatec.mobile.cfc_companion_app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitBuilderFactory implements Factory<Converter.Factory> {
  private final NetworkModule module;

  public RetrofitBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return Preconditions.checkNotNull(module.provideRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter.Factory> create(NetworkModule module) {
    return new RetrofitBuilderFactory(module);
  }
}
