/*
 * Registration step that collects an email and a password, each typed twice, and passes them on
 * only when every check passes. Focus and keyboard listeners call validateField, which marks each
 * field with a check or an error as the user leaves it. Leaving the email field also starts an
 * asynchronous server check, and its callback sets emailAvailable and checkedEmail. A text watcher
 * updates the three password requirement rows as the user types. submit rereads all four fields,
 * requires the server to have approved the current email, and hands the result to the step
 * listener; otherwise it only flags empty fields.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.registration;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.registration.RegistrationActivity;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;
import com.meldatec.mobile.cfc_companion_app.base.KeyboardFragment;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.api.PreAuthApi;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.content.ContextCompat;

/**
 * Registration step that collects the email and password, each entered twice. Next only advances
 * once the email has passed the server availability check and both password entries match and
 * meet the password rules.
 */
public class RegistrationEmailPasswordFragment extends BaseRegistrationFragment {

    @BindView(R.id.emailCfcEdit)
    CfcEditText emailCfcEdit;
    @BindView(R.id.cfcEmailConfirmEdit)
    CfcEditText cfcEmailConfirmEdit;
    @BindView(R.id.passwordET)
    CfcEditText passwordET;
    @BindView(R.id.reenter_passwordET)
    CfcEditText reenterPasswordET;
    @BindView(R.id.nextButtonEmailPass)
    Button nextButtonEmailPass;
    @BindView(R.id.password_capital_letter_tv)
    TextView passwordReqLetter;
    @BindView(R.id.password_character_tv)
    TextView passwordReqLength;
    @BindView(R.id.password_number_tv)
    TextView passwordReqNumber;
    @BindView(R.id.regEmailLayout)
    ConstraintLayout formContainerView;
    AppPreferences registrationSettings;
    RetrofitProvider apiServiceFactory;
    /**
     * Each requirement row shows one of three icons: checkIcon when the rule is met, dotIcon as
     * the neutral state while typing, and errorIcon once the field has been left with the rule
     * unmet.
     */
    Drawable checkIcon;
    Drawable errorIcon;
    Drawable dotIcon;
    /**
     * Only the availability callback writes this flag and checkedEmail. Submit needs the flag true
     * and checkedEmail equal to the field's current text.
     */
    private boolean emailAvailable = false;
    private String checkedEmail;

    /**
     * On the keyboard's Done action this validates the field at once and hides the keyboard.
     * Returning false in both branches leaves the action unconsumed, so the default handling for
     * the action still runs.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView view, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                validateField(view);
                reenterPasswordET.clearFocus();
                KeyboardFragment.hideKeyboard(getActivity());
                return false;
            }
            return false;
        }
    };

    /**
     * Gaining focus clears a field's marks so an old error is not shown while editing, and losing
     * focus validates the field. All four inner edit texts share this listener, so it dispatches
     * on the view id; an unknown id does nothing.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (view.hasFocus()) {
                switch (view.getId()) {
                    case R.id.emailCfcEdit:
                        emailCfcEdit.clearMarks();
                        break;
                    case R.id.cfcEmailConfirmEdit:
                        cfcEmailConfirmEdit.clearMarks();
                        break;
                    case R.id.passwordET:
                        passwordET.clearMarks();
                        break;
                    case R.id.reenter_passwordET:
                        reenterPasswordET.clearMarks();
                        break;
                  default:
                      break;
                }
            } else if (!view.hasFocus()) {
                validateField(view);
            }
        }
    };

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submit();
        }
    };

    /**
     * Gives live feedback on the first password field. Each keystroke sets every rule to check or
     * dot, never to error, so a half-typed password is not shown as wrong. It tests the raw text,
     * while blur and submit test the trimmed text, so " Abc1234" meets the length rule here but
     * fails it on blur, with 7 characters left after trimming.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (hasUppercase(charSequence.toString())) {
                passwordReqLetter.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null);
            } else {
                passwordReqLetter.setCompoundDrawablesWithIntrinsicBounds(dotIcon, null, null, null);
            }

            if (hasDigit(charSequence.toString())) {
                passwordReqNumber.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null);
            } else {
                passwordReqNumber.setCompoundDrawablesWithIntrinsicBounds(dotIcon, null, null, null);
            }

            if (hasMinLength(charSequence.toString())) {
                passwordReqLength.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null);
            } else {
                passwordReqLength.setCompoundDrawablesWithIntrinsicBounds(dotIcon, null, null, null);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    public RegistrationEmailPasswordFragment() {
    }

    /**
     * Asks the server whether the email can be used. The answer arrives later on the callback, so
     * emailAvailable keeps its previous value until then. Integer.parseInt throws
     * NumberFormatException if the client id is not a decimal integer.
     */
    private void checkEmailAvailability(String mCfcEmail) {
        apiServiceFactory
                .createService(PreAuthApi.class)
                .validateEmail(Integer.parseInt(CfcAppBase.getInstance().getClientId()), mCfcEmail,
                        CfcAppBase.getInstance().getEmployeeStatus()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The response can arrive after the user has left the screen. Without an attached,
                // non-finishing activity, getString and the field updates are skipped.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Any 2xx code counts as available. Only in this case is checkedEmail
                    // recorded, so submit can tell whether the approval belongs to the text now in
                    // the field.
                    if (response.isSuccessful()) {
                        emailAvailable = true;
                        checkedEmail = mCfcEmail;
                        emailCfcEdit.showCheckMark();
                    } else if (response.code() == 400) {
                        emailAvailable = false;
                        emailCfcEdit.setError(getString(R.string.reg_error_email_exists));
                    } else if (response.code() == 404) {
                        emailAvailable = false;
                        emailCfcEdit.setError(getString(R.string.reg_error_not_valid_email));
                    } else {
                        emailAvailable = false;
                        emailCfcEdit.showErrorMark();
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    emailAvailable = false;
                    emailCfcEdit.showErrorMark();
                }
            }
        });
    }

    /**
     * Checks the field whose id matches the given view and marks it with a check or an error
     * message. For the email it only tests emptiness locally and leaves everything else to the
     * server check. The two confirm fields are compared against the first entry's current text.
     */
    private void validateField(View view) {
        switch (view.getId()) {
            case R.id.emailCfcEdit:
                if (emailCfcEdit.getText().toString().isEmpty()) {
                    emailCfcEdit.setError(getString(R.string.reg_error_field_required));
                } else {
                    checkEmailAvailability(emailCfcEdit.getText().toString().trim());
                }
                break;

            case R.id.cfcEmailConfirmEdit:
                String emailText = emailCfcEdit.getText().toString().trim();
                String confirmEmailText = cfcEmailConfirmEdit.getText().toString().trim();
                if (isNotEmpty(confirmEmailText) && emailsMatch(emailText, confirmEmailText)) {
                    cfcEmailConfirmEdit.showCheckMark();
                } else if (isNotEmpty(confirmEmailText) && !emailsMatch(emailText, confirmEmailText)) {
                    cfcEmailConfirmEdit.setError(getString(R.string.reg_error_emails_not_matching));
                } else {
                    cfcEmailConfirmEdit.setError(getString(R.string.reg_error_field_required));
                }
                break;

            case R.id.passwordET:
                // updatePasswordRequirements runs first, so the requirement rows are refreshed
                // even for an empty field. In that case all three rows show errors before the
                // required message is set.
                if (updatePasswordRequirements(passwordET.getText().toString().trim())) {
                    passwordET.showCheckMark();
                } else if (passwordET.getText().toString().trim().isEmpty()) {
                    passwordET.setError(getString(R.string.reg_error_field_required));
                } else {
                    passwordET.setError(getString(R.string.reg_password_invalid));
                }

                break;
            case R.id.reenter_passwordET:
                // passwordsMatch is false when either side is empty, so an empty re-entry falls
                // through to the required message rather than the mismatch message.
                if (passwordsMatch(passwordET.getText().toString().trim(), reenterPasswordET
                        .getText().toString().trim())) {
                    reenterPasswordET.showCheckMark();
                } else if (!isNotEmpty(reenterPasswordET.getText().toString().trim())) {
                    reenterPasswordET.setError(getString(R.string.reg_error_field_required));
                } else {
                    reenterPasswordET.setError(getString(R.string.reg_password_failed_match));
                }
                reenterPasswordET.getCfcEditText().clearFocus();
                break;
            default:
                break;
        }
    }

    /**
     * The comparison ignores case, unlike passwordsMatch. It is used both for the confirm mark and
     * inside isEmailValid.
     */
    private boolean emailsMatch(String email, String confirmEmail) {
        return (email.equalsIgnoreCase(confirmEmail));
    }

    /**
     * Both entries must be non-empty and equal with case kept, so "Passw0rd" and "passw0rd" do not
     * match.
     */
    private boolean passwordsMatch(String password, String confirmPassword) {
        return !password.isEmpty()
                && !confirmPassword.isEmpty()
                && password.equals(confirmPassword);
    }

    /**
     * String.matches must match the whole string, which is why the pattern has a leading and
     * trailing ".*". Only ASCII A–Z counts, so "Émile1234" has no uppercase letter here.
     */
    private boolean hasUppercase(String password) {
        return password.matches(".*[A-Z].*");
    }

    /**
     * In Java regex, \d matches only ASCII 0–9 by default; for example, "Abcdefg1" passes.
     */
    private boolean hasDigit(String password) {
        return password.matches(".*\\d.*");
    }

    /**
     * The only local format check is the presence of '@'. The result also requires a successful
     * availability check for the current value of the email field.
     */
    private boolean isEmailValid(String email, String confirmEmail) {
        return isNotEmpty(email)
                && isNotEmpty(confirmEmail)
                && hasAtSign(email)
                && emailsMatch(email, confirmEmail)
                && emailAvailable
                && email.equals(checkedEmail);
    }

    private boolean isNotEmpty(String string){
        return string != null && !string.isEmpty();
    }

    /**
     * "Abc12345" has 8 characters and passes; "Abc1234" has 7 and fails.
     */
    private boolean hasMinLength(String password) {
        return password.length() >= 8;
    }

    private boolean hasAtSign(String email) {
        return email.contains("@");
    }

    /**
     * Unlike the text watcher, this sets unmet rules to errorIcon, because it runs when the field
     * is left. All three rows are updated before the result is computed, so no row keeps a stale
     * icon.
     */
    private boolean updatePasswordRequirements(String password) {
        boolean isValid;
        if (hasUppercase(password)) {
            passwordReqLetter.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null);
        } else {
            passwordReqLetter.setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null);
        }
        if (hasDigit(password)) {
            passwordReqNumber.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null);
        } else {
            passwordReqNumber.setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null);
        }
        if (hasMinLength(password)) {
            passwordReqLength.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null);
        } else {
            passwordReqLength.setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null);
        }
        isValid = hasUppercase(password) && hasDigit(password) && hasMinLength(password);
        return isValid;
    }

    /**
     * Reads all four fields fresh instead of relying on their marks, so an edit made after the
     * last blur is still checked.
     */
    private void submit() {
        String emailText = emailCfcEdit.getText().toString().trim();
        String confirmEmailText = cfcEmailConfirmEdit.getText().toString().trim();
        String password = passwordET.getCfcEditText().getText().toString().trim();
        String repeatPassword = reenterPasswordET.getCfcEditText().getText().toString().trim();

        // The password rules are checked again here without touching the requirement rows. The
        // email part needs an earlier successful server check for this exact text.
        if (isEmailValid(emailText, confirmEmailText) && passwordsMatch(password, repeatPassword)
                && hasUppercase(password) && hasDigit(password) && hasMinLength(password)) {
            userRegistration.setEmail(emailText);
            // The re-entry is stored as the password; passwordsMatch has just required it to equal
            // the first entry after trimming.
            userRegistration.setPassword(reenterPasswordET.getText().toString().trim());
            submitListener.onStepCompleted(RegistrationStep.EMAIL_PASSWORD, userRegistration);
        } else {
            if (emailCfcEdit.getText().toString().trim().isEmpty()) {
                emailCfcEdit.setError(getString(R.string.reg_error_field_required));
            }

            if (cfcEmailConfirmEdit.getText().toString().trim().isEmpty()) {
                cfcEmailConfirmEdit.setError(getString(R.string.reg_error_field_required));
            }

            if (passwordET.getCfcEditText().getText().toString().trim().isEmpty()) {
                passwordET.setError(getString(R.string.reg_error_field_required));
            }

            if (reenterPasswordET.getCfcEditText().getText().toString().trim().isEmpty()) {
                reenterPasswordET.setError(getString(R.string.reg_error_field_required));
            }
        }
    }

    private void resetBackgrounds() {
        emailCfcEdit.getCfcEditText().setBackground(getResources().getDrawable(R.drawable.edit_text_box));
        cfcEmailConfirmEdit.getCfcEditText().setBackground(getResources().getDrawable(R.drawable.edit_text_box));
        passwordET.getCfcEditText().setBackground(getResources().getDrawable(R.drawable.edit_text_box));
        reenterPasswordET.getCfcEditText().setBackground(getResources().getDrawable(R.drawable.edit_text_box));
    }

    /**
     * Order matters. The icons must exist before the watcher or any validation sets them, and
     * ButterKnife.bind must run before any bound field is used, because those fields are null
     * until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_email_and_password, container, false);
        checkIcon = ContextCompat.getDrawable(getContext(), R.drawable.check_icon_sm_new);
        errorIcon = ContextCompat.getDrawable(getContext(), R.drawable.error_icon_sm_new);
        dotIcon = ContextCompat.getDrawable(getContext(), R.drawable.dot_sm);

        // After binding, the hosting RegistrationActivity's component injects into this fragment.
        // The cast throws ClassCastException if another activity hosts the fragment.
        ButterKnife.bind(this, view);
        ((RegistrationActivity) getActivity()).getComponent().inject(this);
        resetBackgrounds();
        emailCfcEdit.getCfcEditText().setOnEditorActionListener(editorActionListener);
        emailCfcEdit.getCfcEditText().setOnFocusChangeListener(focusChangeListener);
        emailCfcEdit.getCfcEditText().setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        cfcEmailConfirmEdit.getCfcEditText().setOnEditorActionListener(editorActionListener);
        cfcEmailConfirmEdit.getCfcEditText().setOnFocusChangeListener(focusChangeListener);
        cfcEmailConfirmEdit.getCfcEditText().setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        passwordET.getCfcEditText().setOnEditorActionListener(editorActionListener);
        passwordET.getCfcEditText().setOnFocusChangeListener(focusChangeListener);
        // Only the first password field gets the live watcher. The other fields are checked only
        // on focus loss, on Done, or in submit.
        passwordET.getCfcEditText().addTextChangedListener(passwordWatcher);
        passwordET.getCfcEditText().setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        reenterPasswordET.getCfcEditText().setOnEditorActionListener(editorActionListener);
        reenterPasswordET.getCfcEditText().setOnFocusChangeListener(focusChangeListener);
        reenterPasswordET.getCfcEditText().setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        nextButtonEmailPass.setOnClickListener(nextClickListener);
        return view;
    }
}
