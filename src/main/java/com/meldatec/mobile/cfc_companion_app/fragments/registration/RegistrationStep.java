/*
 * Names the stages that a registration fragment reports through onStepCompleted.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

public enum RegistrationStep {
    CLIENT_SEARCH,
    NAME_REGION,
    RELATIONSHIP,
    EMAIL_PASSWORD,
    AGREEMENT_BIRTHYEAR,
    EMAIL_SENT,
    USERNAME,
    PASSWORD
}
