/*
 * Wraps CacheModule as a Factory so the graph can obtain AppPreferences on demand. It pulls the
 * Context from its provider at each request.
 */
package com.meldatec.mobile.cfc_companion_app.cache;

import android.content.Context;

import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideCacheStoreFactory implements Factory<AppPreferences> {
  private final CacheModule module;

  private final Provider<Context> contextProvider;

  public CacheModule_ProvideCacheStoreFactory(
      CacheModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    // Each call builds a new AppPreferences through the module. A null result fails here, with the
    // message below, instead of reaching callers.
    return Preconditions.checkNotNull(
        module.provideCacheStore(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPreferences> create(
      CacheModule module, Provider<Context> contextProvider) {
    return new CacheModule_ProvideCacheStoreFactory(module, contextProvider);
  }
}
