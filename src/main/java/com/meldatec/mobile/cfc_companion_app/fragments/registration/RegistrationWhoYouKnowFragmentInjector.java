/*
 * Sets apiService on a RegistrationWhoYouKnowFragment from a RetrofitProvider provider; the
 * fragment's email check uses that field to build its PreAuthApi.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RegistrationWhoYouKnowFragmentInjector implements MembersInjector<RegistrationWhoYouKnowFragment> {
    private final Provider<RetrofitProvider> apiServiceProvider;

    public RegistrationWhoYouKnowFragmentInjector(Provider<RetrofitProvider> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    public static MembersInjector<RegistrationWhoYouKnowFragment> create(Provider<RetrofitProvider> apiServiceProvider) {
        return new RegistrationWhoYouKnowFragmentInjector(apiServiceProvider);
    }

    @Override
    public void injectMembers(RegistrationWhoYouKnowFragment instance) {
        // A null fragment gets NullPointerException; otherwise provider.get() runs on each
        // injection, so whether the RetrofitProvider is reused is up to the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.apiService = this.apiServiceProvider.get();
        }
    }
}
