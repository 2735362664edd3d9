/*
 * Connects the birth-date fragment's annotated view fields to views in an inflated layout and
 * releases them again. The constructor looks up each of the nine bound ids in the source view,
 * checks its type and assigns it to the matching field; ButterKnife's findRequiredViewAsType
 * throws an exception naming the field when an id is missing or has another type. unbind nulls the
 * same fields and drops the target, so it may run only once per binding.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;

public class RegistrationAgreementsBirthyearFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private RegistrationAgreementsBirthyearFragment target;

  public RegistrationAgreementsBirthyearFragment_ViewBinding(RegistrationAgreementsBirthyearFragment target,
      View source) {
    this.target = target;

    // Only the @BindView fields are assigned here; preferences and errorIcon are set elsewhere.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", TextView.class);
    target.birthDateErrorTV = Utils.findRequiredViewAsType(source, R.id.birthDateErrorTV, "field 'birthDateErrorTV'", TextView.class);
    target.termsAndConditionsCB = Utils.findRequiredViewAsType(source, R.id.terms_and_conditionsCB, "field 'termsAndConditionsCB'", CheckBox.class);
    target.termsAndConditionsTV = Utils.findRequiredViewAsType(source, R.id.terms_and_conditionsTV, "field 'termsAndConditionsTV'", TextView.class);
    target.privacyPolicyCB = Utils.findRequiredViewAsType(source, R.id.privacy_policyCB, "field 'privacyPolicyCB'", CheckBox.class);
    target.privacyPolicyTV = Utils.findRequiredViewAsType(source, R.id.privacy_policyTV, "field 'privacyPolicyTV'", TextView.class);
    target.overConsentCB = Utils.findRequiredViewAsType(source, R.id.over_consent_age_CB, "field 'overConsentCB'", CheckBox.class);
    target.birthYearTextView = Utils.findRequiredViewAsType(source, R.id.over_consent_age_tv, "field 'birthYearTextView'", TextView.class);
    target.nextButtonBirthYear = Utils.findRequiredViewAsType(source, R.id.nextButtonBirthYear, "field 'nextButtonBirthYear'", Button.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable after the field is nulled, so its views can
    // still be cleared.
    RegistrationAgreementsBirthyearFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.birthDateErrorTV = null;
    target.termsAndConditionsCB = null;
    target.termsAndConditionsTV = null;
    target.privacyPolicyCB = null;
    target.privacyPolicyTV = null;
    target.overConsentCB = null;
    target.birthYearTextView = null;
    target.nextButtonBirthYear = null;
  }
}
