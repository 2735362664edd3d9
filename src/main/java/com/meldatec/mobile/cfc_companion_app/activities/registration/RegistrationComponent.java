/*
 * Declares the registration component's injection entry points, one named method per form page
 * plus one for the activity, implemented by DaggerRegistrationComponent. Default overloads named
 * inject route each page type to its named method. A page can therefore call inject(this), and
 * overload resolution on its static type picks the matching method.
 */
package com.meldatec.mobile.cfc_companion_app.activities.registration;

import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationAgreementsBirthyearFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationClientNameAndRegionFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationCodeFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationEmailPasswordFragment;
import com.meldatec.mobile.cfc_companion_app.fragments.registration.RegistrationWhoYouKnowFragment;

public interface RegistrationComponent {
    void injectWhoYouKnowFragment(RegistrationWhoYouKnowFragment fragment);
    void injectClientNameFragment(RegistrationClientNameAndRegionFragment fragment);
    void injectCodeFragment(RegistrationCodeFragment fragment);
    void injectEmailPasswordFragment(RegistrationEmailPasswordFragment fragment);
    void injectAgreementsFragment(RegistrationAgreementsBirthyearFragment fragment);
    /**
     * The activity has no inject overload, so it is injected only through this method, which
     * RegistrationActivity.onCreate calls.
     */
    void injectActivity(RegistrationActivity activity);

    /** The form the pages call: each goes to its page's inject method above. */
    default void inject(RegistrationWhoYouKnowFragment fragment) { injectWhoYouKnowFragment(fragment); }
    default void inject(RegistrationClientNameAndRegionFragment fragment) { injectClientNameFragment(fragment); }
    default void inject(RegistrationCodeFragment fragment) { injectCodeFragment(fragment); }
    default void inject(RegistrationEmailPasswordFragment fragment) { injectEmailPasswordFragment(fragment); }
    default void inject(RegistrationAgreementsBirthyearFragment fragment) { injectAgreementsFragment(fragment); }
}
