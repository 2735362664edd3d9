/*
 * Fills two fields of a RegistrationEmailPasswordFragment whose names differ from the providers':
 * the AppPreferences provider supplies registrationSettings and the RetrofitProvider provider
 * supplies apiServiceFactory.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RegistrationEmailPasswordFragmentInjector implements MembersInjector<RegistrationEmailPasswordFragment> {
    private final Provider<AppPreferences> sessionProvider;
    private final Provider<RetrofitProvider> apiServiceProvider;

    /**
     * The parameter order is AppPreferences first, then RetrofitProvider, the reverse of the
     * client-name injector, so callers must pass them in this order.
     */
    public RegistrationEmailPasswordFragmentInjector(Provider<AppPreferences> sessionProvider, Provider<RetrofitProvider> apiServiceProvider) {
        this.sessionProvider = sessionProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<RegistrationEmailPasswordFragment> create(Provider<AppPreferences> sessionProvider, Provider<RetrofitProvider> apiServiceProvider) {
        return new RegistrationEmailPasswordFragmentInjector(sessionProvider, apiServiceProvider);
    }

    @Override
    public void injectMembers(RegistrationEmailPasswordFragment instance) {
        // Throws NullPointerException for a null fragment; otherwise it assigns
        // registrationSettings before apiServiceFactory, each from a fresh provider.get().
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.registrationSettings = this.sessionProvider.get();
            instance.apiServiceFactory = this.apiServiceProvider.get();
        }
    }
}
