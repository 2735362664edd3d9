/*
 * Sets the preferences field of a RegistrationAgreementsBirthyearFragment from an AppPreferences
 * provider; create wraps the provider in a new injector, and injectMembers does the assignment.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RegistrationAgreementsBirthyearFragmentInjector implements MembersInjector<RegistrationAgreementsBirthyearFragment> {
    private final Provider<AppPreferences> sessionProvider;

    public RegistrationAgreementsBirthyearFragmentInjector(Provider<AppPreferences> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<RegistrationAgreementsBirthyearFragment> create(Provider<AppPreferences> sessionProvider) {
        return new RegistrationAgreementsBirthyearFragmentInjector(sessionProvider);
    }

    @Override
    public void injectMembers(RegistrationAgreementsBirthyearFragment instance) {
        // A null fragment is refused with NullPointerException; otherwise provider.get() is called
        // on every injection, so the provider decides whether fragments share one AppPreferences.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.preferences = this.sessionProvider.get();
        }
    }
}
