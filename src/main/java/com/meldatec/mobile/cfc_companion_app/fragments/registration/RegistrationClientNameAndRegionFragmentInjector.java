/*
 * Holds the two providers for RegistrationClientNameAndRegionFragment; create only calls the
 * constructor, and injectMembers reads both providers afresh each time it runs.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills retrofitProvider and then preferences on RegistrationClientNameAndRegionFragment, each from its
 * own provider.
 */
public final class RegistrationClientNameAndRegionFragmentInjector implements MembersInjector<RegistrationClientNameAndRegionFragment> {
    private final Provider<RetrofitProvider> apiServiceProvider;
    private final Provider<AppPreferences> sessionProvider;

    /**
     * The argument order is RetrofitProvider then AppPreferences, and create passes them through
     * in that same order.
     */
    public RegistrationClientNameAndRegionFragmentInjector(Provider<RetrofitProvider> apiServiceProvider, Provider<AppPreferences> sessionProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<RegistrationClientNameAndRegionFragment> create(Provider<RetrofitProvider> apiServiceProvider, Provider<AppPreferences> sessionProvider) {
        return new RegistrationClientNameAndRegionFragmentInjector(apiServiceProvider, sessionProvider);
    }

    @Override
    public void injectMembers(RegistrationClientNameAndRegionFragment instance) {
        // A null fragment is rejected with NullPointerException before any provider is touched, so
        // neither field is set in that case; each non-null call pulls new values from both
        // providers.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.retrofitProvider = this.apiServiceProvider.get();
            instance.preferences = this.sessionProvider.get();
        }
    }
}
