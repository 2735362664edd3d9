/*
 * Supplies AppPreferences to the dependency graph by building a new instance from the injected
 * Context on each call.
 */
package com.meldatec.mobile.cfc_companion_app.cache;

import android.content.Context;

import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.Module;
import dagger.Provides;

@Module
public class CacheModule {


    @Provides
    AppPreferences provideCacheStore(Context ctx) {
        return new AppPreferences(ctx);
    }

}
