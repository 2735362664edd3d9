/*
 * Lets a user request a password reset by email. The field is checked when it loses focus, on the
 * keyboard Done action, and again when the button is pressed. Only trimmed, non-empty text
 * containing '@' is sent, as an Email body, through PreAuthApi.forgotPassword built from the
 * injected RetrofitProvider. A successful response shows a toast and closes the screen; HTTP 400
 * and all other failures set an error on the field. onCreate must bind the views before wiring
 * listeners, because every listener uses emailET.
 */
package com.meldatec.mobile.cfc_companion_app.activities.forgot_password;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.base.BaseActivity;
import com.meldatec.mobile.cfc_companion_app.custom_views.CfcEditText;
import com.meldatec.mobile.cfc_companion_app.domain.preAuth.Email;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.network.api.PreAuthApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity {
    /**
     * Set by the members injector during onCreate; it is null until inject runs.
     */
    RetrofitProvider apiClient;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetPassword();
        }
    };
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Only the Done action triggers validation. Returning false in every case leaves the
            // default editor-action handling to run as well.
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    validateEmailField();
                    emailET.clearFocus();
                    hideKeyboard(ForgotPasswordActivity.this);
                    return false;
                default:
                    return false;

            }

        }
    };
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus clears the error and check marks so stale feedback does not linger
            // while typing. Losing focus runs validation.
            if (hasFocus) {
                emailET.clearMarks();
            } else {
                validateEmailField();
            }

        }
    };
    @BindView(R.id.reset_password_button)
    public Button resetPasswordButton;
    @BindView(R.id.emailET)
    public CfcEditText emailET;

    /**
     * There are three outcomes. Blank text after trimming gets the required error, text with an
     * '@' gets the check mark, and anything else gets the invalid-email error. For example, "  a@b
     * " trims to "a@b" and shows the check mark, while "abc" shows the invalid error.
     */
    private void validateEmailField() {
        String emailEntered = emailET.getCfcEditText().getText().toString().trim();
        if (emailEntered.isEmpty()) {
            emailET.setError(getResources().getString(R.string.reg_error_field_required));
        } else if (isValidEmail(emailET.getCfcEditText().getText().toString().trim())) {
            emailET.clearMarks();
            emailET.showCheckMark();
        } else {
            emailET.setError(getString(R.string.reg_error_not_valid_email));
        }
    }

    /**
     * Validity here means only non-empty plus an '@' anywhere in the text, so "@" alone passes.
     */
    private boolean isValidEmail(String text) {
        return isNotEmpty(text) && containsAtSign(text);
    }

    private boolean isNotEmpty(String text) {

        return text != null && !text.isEmpty();
    }

    private boolean containsAtSign(String text) {
        return text.contains("@");
    }

    /**
     * Invalid input never reaches the network. The else branch picks the same error as
     * validateEmailField: required when empty, invalid otherwise.
     */
    private void resetPassword() {
        String emailString = emailET.getText().toString().trim();
        if (isValidEmail(emailString)) {
            // Progress is shown before enqueue and hidden in both callbacks, so every finished
            // call clears it.
            showProgress();
            Email authEmail = new Email();
            authEmail.email = emailString;

            Call<Void> passwordCall = apiClient.createService(PreAuthApi.class).forgotPassword(authEmail);
            passwordCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    hideProgress();
                    if (response.isSuccessful()) {
                        Toast.makeText(ForgotPasswordActivity.this, getString(R.string.forgot_password_successfully_reset), Toast.LENGTH_LONG).show();
                        emailET.clearMarks();
                        finish();
                    } else {
                        // Only 400 gets the account-specific message; every other non-success code
                        // gets the generic error.
                        if (response.code() == 400) {
                            emailET.setError(getString(R.string.forgot_password_error_account));
                        } else
                            emailET.setError(getString(R.string.error_generic));
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    hideProgress();
                    emailET.setError(getString(R.string.error_generic));
                }
            });

        } else {
            if (!isNotEmpty(emailString)) {
                emailET.setError(getString(R.string.reg_error_field_required));
            } else {
                emailET.setError(getString(R.string.reg_error_not_valid_email));
            }
        }
    }

    private void applyFieldStyle() {
        emailET.getCfcEditText().setBackground(getResources().getDrawable(R.drawable.edit_text_box));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, which finds the views in this layout.
        setContentView(R.layout.activity_forgot_password);

        ButterKnife.bind(this);
        // Injection fills apiClient. It finishes inside onCreate, before any listener is attached,
        // so a click can never see a null client.
        DaggerForgotPasswordComponent.builder()
                .appComponent(CfcAppBase.getDi(this).getAppComponent())
                .build()
                .inject(this);

        applyFieldStyle();
        emailET.getCfcEditText().setOnEditorActionListener(editorActionListener);
        emailET.getCfcEditText().setOnFocusChangeListener(focusChangeListener);
        resetPasswordButton.setOnClickListener(clickListener);
    }
}
