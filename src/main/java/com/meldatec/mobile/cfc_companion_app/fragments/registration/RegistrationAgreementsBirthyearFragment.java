/*
 * Runs the registration step where the user gives a birth date and ticks three agreement boxes:
 * terms, privacy policy and consent age. onCreateView binds the views, injects preferences, builds
 * the tappable terms and privacy links and stores today's date as the birth date in preferences.
 * Tapping the date field shows the date picker dialog. The Next button calls submit, which takes
 * the year from the stored date and checks it against minAge and a lower bound, then either hands
 * the filled userRegistration to submitListener or marks each unchecked box with an error icon.
 * setUserVisibleHint refreshes minAge from the stored consent age each time the step becomes
 * visible.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.registration.RegistrationActivity;
import com.meldatec.mobile.cfc_companion_app.fragments.dialog.CfcDatePickerDialog;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements OnCheckedChangeListener itself so that all three checkboxes share one
 * onCheckedChanged handler.
 */
public class RegistrationAgreementsBirthyearFragment extends BaseRegistrationFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.datePicker)
    public TextView datePicker;
    @BindView(R.id.birthDateErrorTV)
    public TextView birthDateErrorTV;
    @BindView(R.id.nextButtonBirthYear)
    public Button nextButtonBirthYear;
    @BindView(R.id.terms_and_conditionsCB)
    public CheckBox termsAndConditionsCB;
    @BindView(R.id.privacy_policyCB)
    public CheckBox privacyPolicyCB;
    @BindView(R.id.over_consent_age_CB)
    public CheckBox overConsentCB;
    @BindView(R.id.terms_and_conditionsTV)
    public TextView termsAndConditionsTV;
    @BindView(R.id.privacy_policyTV)
    public TextView privacyPolicyTV;
    /**
     * Set by the component injection in onCreateView, not by ButterKnife; it is read for the birth
     * date, the client URL and language, and the consent age.
     */
    AppPreferences preferences;
    @BindView(R.id.over_consent_age_tv)
    TextView birthYearTextView;
    /**
     * Starts at 13 and is replaced by the stored consent age whenever setUserVisibleHint runs with
     * the step visible; isOldEnough compares against it.
     */
    private int minAge = 13;
    private CfcDatePickerDialog datePickerDialog;
    private View.OnClickListener datePickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides any earlier birth-date error as soon as the user opens the picker again.
            birthDateErrorTV.setVisibility(View.INVISIBLE);
            if (getActivity() != null) {
                datePickerDialog.show(getActivity().getFragmentManager(), "something");
            }
        }
    };

    /**
     * Hands the URL to whatever activity handles ACTION_VIEW for it.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Pads month and day to two digits and leaves the year unpadded, so month 3 and day 7 give
     * "<year>-03-07"; the month is expected 1-based, which is why the caller adds 1.
     */
    private String formatDate(int year, int month, int day) {
        String dateYear = year + "-";
        String dateMonth = (month < 10) ? "0" + month : month + "";
        String dateDay = (day < 10) ? "0" + day : day + "";
        return dateYear + dateMonth + "-" + dateDay;
    }

    private CfcDatePickerDialog createDatePicker() {
        return new CfcDatePickerDialog();
    }

    private boolean isFormValid(String birthDate, boolean termsAndConditionsCBChecked, boolean privacyPolicyCBChecked,
                                boolean overConsentCBChecked) {
        // The && chain short-circuits, so isBirthDateValid is never reached with a null or empty
        // string.
        return isNotEmpty(birthDate) && isBirthDateValid(birthDate) && termsAndConditionsCBChecked && privacyPolicyCBChecked && overConsentCBChecked;
    }

    private boolean isNotEmpty(String string) {
        return string != null && !string.isEmpty();
    }

    private boolean isOldEnough(int birthYear) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Compares whole years only: with minAge 13, a birth year passes when it is at most the
        // current year minus 13, whatever the month and day.
        return birthYear <= (currentYear - minAge);
    }

    private boolean isBirthDateValid(String birthYear) {
        if (birthYear.isEmpty())
            return false;

        // Integer.parseInt throws NumberFormatException for text that is not a plain integer, so
        // the caller must pass only the year part.
        int year = Integer.parseInt(birthYear);
        // 1899 is an inclusive lower bound; the year must also pass the minimum-age check.
        return ((year >= 1899) && isOldEnough(year));
    }

    private void submit() {
        // The stored date has the form year-month-day, so element 0 is the year; a string without
        // a dash is used whole.
        String birthDate = preferences.getBirthDate().split("-")[0];

        // The date error is shown on its own, whether or not the checkboxes are ticked.
        if (!isBirthDateValid(birthDate)) {
            birthDateErrorTV.setVisibility(View.VISIBLE);
        }

        boolean termsAndConditionsCBChecked = termsAndConditionsCB.isChecked();
        boolean privacyPolicyCBChecked = privacyPolicyCB.isChecked();
        boolean overConsentCBChecked = overConsentCB.isChecked();

        if (isFormValid(birthDate, termsAndConditionsCBChecked, privacyPolicyCBChecked, overConsentCBChecked)) {
            userRegistration.setAcceptedTermsAndConditions(termsAndConditionsCBChecked);
            userRegistration.setAcceptedPrivacyPolicy(privacyPolicyCBChecked);
            userRegistration.setAcceptedAgeAgreement(overConsentCBChecked);
            // Only the year was checked, but the full stored date string is copied into the
            // registration.
            userRegistration.setBirthDate(preferences.getBirthDate());

            submitListener.onStepCompleted(RegistrationStep.AGREEMENT_BIRTHYEAR, userRegistration);
        } else {
            // Only adds error icons; they are removed one by one in onCheckedChanged when a box
            // gets ticked.
            if (!termsAndConditionsCBChecked)
                termsAndConditionsCB.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null);
            if (!privacyPolicyCBChecked)
                privacyPolicyCB.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null);
            if (!overConsentCBChecked)
                overConsentCB.setCompoundDrawablesWithIntrinsicBounds(null, null, errorIcon, null);
        }
    }

    /**
     * Loaded in onCreateView; submit needs it to be set before it marks boxes.
     */
    Drawable errorIcon;

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submit();
        }
    };

    private void initDateDisplay() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 before formatting.
        String date = formatDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        // The default birth date is today, so its year fails isOldEnough for any positive minAge
        // until a different date is stored.
        preferences.setBirthDate(date);
        // The field shows the date in the locale's long format, while preferences keep the fixed
        // dash format that submit parses.
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        datePicker.setText(dateInstance.format(new Date(System.currentTimeMillis())));
    }

    private void setupTermsLinks() {
        SpannableStringBuilder termsLink = new SpannableStringBuilder(getString(R.string.reg_agree_terms_combined));

        // Colours from the end of the short prefix string to one before the end of the combined
        // string: with a 12-character prefix and a 40-character combined text, indexes 12 to 38
        // are coloured and the last character stays plain.
        termsLink.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)), getString(R.string.reg_agree_to_terms_and_conds).length(), getString(R.string.reg_agree_terms_combined).length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Same range as the colour span; the ClickableSpan makes it tappable, and updateDrawState
        // forces the underline.
        termsLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openTerms();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, getString(R.string.reg_agree_to_terms_and_conds).length(), getString(R.string.reg_agree_terms_combined).length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, taps on the span are not delivered to its onClick.
        termsAndConditionsTV.setMovementMethod(LinkMovementMethod.getInstance());
        termsAndConditionsTV.setText(termsLink);

        // PRIVACY POLICY
        SpannableStringBuilder privacyPolicy = new SpannableStringBuilder(getString(R.string.reg_agree_privacy_combined));

        // Same range rule as the terms link, using the privacy strings.
        privacyPolicy.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorAccent)), getString(R.string.reg_agree_to_privacy_policy).length(), getString(R.string.reg_agree_privacy_combined).length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, getString(R.string.reg_agree_to_privacy_policy).length(), getString(R.string.reg_agree_privacy_combined).length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        privacyPolicyTV.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyTV.setText(privacyPolicy);
    }

    private void openPrivacyPolicy() {
        // The PDF path is built from the client base URL and the client language read at tap time,
        // so changes to either take effect on the next tap.
        openUrl(preferences.getClientUrl() + "/assets/images/docs/examplecorp/privacy/privacy-policy-" + preferences.getClientLanguage() + ".pdf");
    }

    private void openTerms() {
        openUrl(preferences.getClientUrl() + "/assets/images/docs/examplecorp/terms/terms-conditions-" + preferences.getClientLanguage() + ".pdf");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only ticking clears the icon; unticking does not bring it back, since icons are set only
        // by submit.
        if (isChecked)
            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_registration_birth_year_conditions, container, false);
        // Binding has to come before any use of the annotated view fields below.
        ButterKnife.bind(this, v);

        ((RegistrationActivity) getActivity()).getComponent().inject(this);

        Drawable checkMark = ContextCompat.getDrawable(getContext(), R.drawable.check_mark_sm);
        errorIcon = ContextCompat.getDrawable(getContext(), R.drawable.input_error_mark_sm);

        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }

        setupTermsLinks();

        birthDateErrorTV.setVisibility(View.INVISIBLE);

        // Must follow the injection, because it writes to preferences.
        initDateDisplay();

        // One dialog instance per view creation, reused by every tap on the date field.
        datePickerDialog = createDatePicker();

        termsAndConditionsCB.setOnCheckedChangeListener(this);
        privacyPolicyCB.setOnCheckedChangeListener(this);
        overConsentCB.setOnCheckedChangeListener(this);
        datePicker.setOnClickListener(datePickerClickListener);
        nextButtonBirthYear.setOnClickListener(nextClickListener);

        return v;
    }


    @Override
    @SuppressLint("StringFormatInvalid")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The consent age is the one the region step stores when a region is selected.
            int minConsentAge = preferences.getUserAgeConsent();
            String ageText = getString(R.string.reg_age_consent_label);

            // When the required age has changed, the age box is unticked so the user has to
            // confirm again against the new age.
            if (minAge != minConsentAge) {
                overConsentCB.setChecked(false);
            }
            minAge = minConsentAge;

            // The label string is expected to hold one placeholder, which receives the age as
            // text.
            ageText = String.format(ageText, String.valueOf(minConsentAge));
            birthYearTextView.setText(ageText);
        }
    }
}
