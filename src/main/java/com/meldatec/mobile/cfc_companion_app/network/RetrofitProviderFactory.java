/*
 * A Dagger-style factory that builds a RetrofitProvider from an OkHttp client provider and a
 * preferences provider. create only wraps the two providers; nothing is resolved until get. Each
 * get asks both providers and returns a new RetrofitProvider, so two lookups never share an
 * instance through this class.
 */
package com.meldatec.mobile.cfc_companion_app.network;

import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import okhttp3.OkHttpClient;

public final class RetrofitProviderFactory implements dagger.internal.Factory<RetrofitProvider> {
    private final javax.inject.Provider<OkHttpClient> httpClientProvider;
    private final javax.inject.Provider<AppPreferences> prefsProvider;

    public RetrofitProviderFactory(javax.inject.Provider<OkHttpClient> httpClientProvider,
                                         javax.inject.Provider<AppPreferences> prefsProvider) {

        this.httpClientProvider = httpClientProvider;
        this.prefsProvider = prefsProvider;
    }

    public static dagger.internal.Factory<RetrofitProvider> create(javax.inject.Provider<OkHttpClient> httpClientProvider,
                                                     javax.inject.Provider<AppPreferences> prefsProvider) {
        return new RetrofitProviderFactory(httpClientProvider, prefsProvider);
    }

    @Override public RetrofitProvider get() {
        return new RetrofitProvider(httpClientProvider.get(), prefsProvider.get());
    }
}
