package com.meldatec.mobile.cfc_companion_app.network;

import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

/**
 * Each get() builds a new LoginRepository, reading both providers at that moment; no instance is
 * cached here.
 */
public final class LoginRepositoryFactory implements e.b.b_2<LoginRepository> {
    private final f.a.a<RetrofitProvider> retrofitProvider;
    private final f.a.a<AppPreferences> prefsProvider;

    public LoginRepositoryFactory(f.a.a<RetrofitProvider> retrofitProvider,
                                        f.a.a<AppPreferences> prefsProvider) {
        this.retrofitProvider = retrofitProvider;
        this.prefsProvider = prefsProvider;
    }

    public static e.b.b_2<LoginRepository> create(f.a.a<RetrofitProvider> retrofitProvider,
                                                    f.a.a<AppPreferences> prefsProvider) {
        return new LoginRepositoryFactory(retrofitProvider, prefsProvider);
    }

    @Override
    public LoginRepository get() {
        return new LoginRepository(retrofitProvider.get(), prefsProvider.get());
    }
}
