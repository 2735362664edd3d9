package com.meldatec.mobile.cfc_companion_app.network;

import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import okhttp3.OkHttpClient;

/**
 * get() returns a fresh RetrofitProvider on every call, taking the client and prefs from the
 * providers at that moment; nothing is shared between results.
 */
public final class RetrofitProviderFactory implements e.b.b_2<RetrofitProvider> {
    private final f.a.a<OkHttpClient> httpClientProvider;
    private final f.a.a<AppPreferences> prefsProvider;

    public RetrofitProviderFactory(f.a.a<OkHttpClient> httpClientProvider,
                                         f.a.a<AppPreferences> prefsProvider) {

        this.httpClientProvider = httpClientProvider;
        this.prefsProvider = prefsProvider;
    }

    public static e.b.b_2<RetrofitProvider> create(f.a.a<OkHttpClient> httpClientProvider,
                                                     f.a.a<AppPreferences> prefsProvider) {
        return new RetrofitProviderFactory(httpClientProvider, prefsProvider);
    }

    @Override public RetrofitProvider get() {
        return new RetrofitProvider(httpClientProvider.get(), prefsProvider.get());
    }
}
