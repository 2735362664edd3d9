/*
 * Puts a RetrofitProvider into the apiClient field of a RegistrationCodeFragment; create builds an
 * injector around the given provider.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RegistrationCodeFragmentInjector implements MembersInjector<RegistrationCodeFragment> {
    private final Provider<RetrofitProvider> apiServiceProvider;

    public RegistrationCodeFragmentInjector(Provider<RetrofitProvider> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<RegistrationCodeFragment> create(Provider<RetrofitProvider> apiServiceProvider) {
        return new RegistrationCodeFragmentInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(RegistrationCodeFragment instance) {
        // A null fragment raises NullPointerException; otherwise the provider is asked for a value
        // on every call to injectMembers.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.apiClient = this.apiServiceProvider.get();
        }
    }
}
