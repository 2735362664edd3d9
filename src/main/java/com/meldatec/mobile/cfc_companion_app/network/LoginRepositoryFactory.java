/*
 * A Dagger-style factory that builds a LoginRepository from a RetrofitProvider provider and a
 * preferences provider. create only wraps the two providers, so nothing is resolved until get.
 * Each get asks both providers again and returns a new LoginRepository, with no caching here.
 */
package com.meldatec.mobile.cfc_companion_app.network;

import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

public final class LoginRepositoryFactory implements dagger.internal.Factory<LoginRepository> {
    private final javax.inject.Provider<RetrofitProvider> retrofitProvider;
    private final javax.inject.Provider<AppPreferences> prefsProvider;

    public LoginRepositoryFactory(javax.inject.Provider<RetrofitProvider> retrofitProvider,
                                        javax.inject.Provider<AppPreferences> prefsProvider) {
        this.retrofitProvider = retrofitProvider;
        this.prefsProvider = prefsProvider;
    }

    public static dagger.internal.Factory<LoginRepository> create(javax.inject.Provider<RetrofitProvider> retrofitProvider,
                                                    javax.inject.Provider<AppPreferences> prefsProvider) {
        return new LoginRepositoryFactory(retrofitProvider, prefsProvider);
    }

    @Override
    public LoginRepository get() {
        return new LoginRepository(retrofitProvider.get(), prefsProvider.get());
    }
}
