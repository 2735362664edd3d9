/*
 * Login screen that validates the email and password fields, then sends Basic credentials through
 * the injected LoginRepository. On success it stores the user name, marks the session logged in,
 * fetches the user record by the stored sid and opens MainActivity. On error it maps the server
 * message to one of four texts. Text links open the forgot-password screen, registration or a FAQ
 * PDF, and when DebugFlags.enabled is set the logo switches AppConfig's host. onCreate binds the
 * views, injects userPreferences and authApi, then wires the listeners and prefills the last user
 * name.
 */
package com.meldatec.mobile.cfc_companion_app.activities.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatec.mobile.cfc_companion_app.AppConfig;
import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.DebugFlags;
import com.meldatec.mobile.cfc_companion_app.MainActivity;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.forgot_password.ForgotPasswordActivity;
import com.meldatec.mobile.cfc_companion_app.activities.registration.RegistrationActivity;
import com.meldatec.mobile.cfc_companion_app.base.BaseActivity;
import com.meldatec.mobile.cfc_companion_app.domain.clients.UserLanguageMapper;
import com.meldatec.mobile.cfc_companion_app.domain.metadata.ErrorMessage;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import java.util.Locale;

import androidx.core.content.ContextCompat;

import timber.log.Timber;

import okhttp3.Credentials;

public class LoginActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Both userPreferences and authApi are set by DaggerLoginComponent in onCreate and must not be
     * used before inject runs.
     */
    public AppPreferences userPreferences;

    public LoginRepository authApi;

    @BindView(R.id.emailET)
    public EditText emailET;
    @BindView(R.id.passwordET)
    public EditText passwordET;
    @BindView(R.id.log_in_button)
    public Button loginButton;
    @BindView(R.id.forgot_password_textview)
    public TextView forgotPasswordTV;
    @BindView(R.id.sign_up_textview)
    public TextView signUpTV;
    @BindView(R.id.frequently_asked_textview)
    public TextView frequentlyAskedTV;
    @BindView(R.id.login_error_msg_tv)
    public TextView loginErrorTV;
    /**
     * The logo gets listeners only when DebugFlags.enabled is set, and they switch the backend
     * host.
     */
    @BindView(R.id.meldatec_logo_image_view)
    public ImageView changeStageUrl;

    /**
     * Uses an implicit ACTION_VIEW intent, so whichever app handles the URI opens it.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void openForgotPasswordScreen() {

        Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    private void onFaqClicked() {

        openFaqPdf();

    }

    /**
     * Passes only when both fields are non-empty and the user name contains an '@'. Callers pass
     * trimmed values.
     */
    private boolean isValidCredentials(String username, String password) {
        return isNotEmpty(username) &&
                isNotEmpty(password) &&
                containsAtSign(username);
    }

    private boolean isNotEmpty(String text) {

        return text != null && !text.isEmpty();
    }

    private boolean containsAtSign(String text) {
        return text.contains("@");
    }

    /**
     * Both values are trimmed before the checks and before the credentials are built, so leading
     * or trailing spaces in the password are dropped too.
     */
    private void attemptLogin() {

        final String username = emailET.getText().toString().trim();
        String password = passwordET.getText().toString().trim();

        if (isValidCredentials(username, password)) {

            // OkHttp's Credentials.basic turns user:password into a "Basic ..." Authorization
            // header value.
            String credentials = Credentials.basic(username, password);

            // onStarted clears the old error and shows progress. onSuccess continues to the user
            // fetch. onError hides progress and sets an error text.
            LoginRepository.LoginCallback loginCallback = new LoginRepository.LoginCallback() {

                @Override
                public void onStarted() {
                    loginErrorTV.setText("");
                    showProgress();
                }

                @Override
                public void onSuccess() {
                    // The stored name is what onCreate prefills on the next launch.
                    userPreferences.setUserName(username);
                    markLoggedIn();

                    // Skips the user fetch when the activity is already finishing, so no
                    // navigation starts from a closing screen.
                    if (!isFinishing()) {
                        // The user sid is kept as a string in preferences and parsed here; a
                        // non-numeric value makes parseInt throw NumberFormatException.
                        new UserApiCalls().getUser(Integer.parseInt(CfcAppBase.getPreferences().getUserSid()), new UserApiCalls.UserListener() {
                            @Override
                            public void onStarted() {
                                Timber.d("The call: has started");
                            }

                            @Override
                            public void onSuccess() {
                                Timber.d("The call: has succeeded");
                                // These two flags are set only after the user record loads. The
                                // "noChallengeCase" path below reaches MainActivity without
                                // setting them here.
                                CfcAppBase.getPreferences().setJustLoggedIn(true);
                                CfcAppBase.getPreferences().setSessionLoggedIn(true);
                                hideProgress();
                                navigateTo(MainActivity.class, true);
                            }

                            @Override
                            public void onFailure(int messageCode, String message) {
                                Timber.d("The call: has failed becasue: %s", message);
                                // A failure whose message is "noChallengeCase" still proceeds to
                                // MainActivity. Any other failure only hides progress and stays on
                                // the login screen without showing a message.
                                if ("noChallengeCase".equals(message)) {
                                    hideProgress();
                                    navigateTo(MainActivity.class, true);
                                } else {
                                    hideProgress();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(int messageCode, ErrorMessage message) {
                    hideProgress();
                    // Matching is by substring of the server message, checked in order. For
                    // example, a message containing "AccountLocked" gets the locked text, and a
                    // message matching none of the three gets the generic API text.
                    if (!isFinishing()) {

                        if (message.getMessage().contains("BadCredentials")) {
                            loginErrorTV.setText(getString(R.string.login_error_msg_account_incorrect_creds));
                        } else if (message.getMessage().contains("AccountLocked")) {
                            loginErrorTV.setText(getString(R.string.login_error_msg_account_locked));
                        } else if (message.getMessage().contains("AccountDisabled")) {
                            loginErrorTV.setText(getString(R.string.login_error_msg_account_disabled));
                        } else {
                            loginErrorTV.setText(getString(R.string.login_error_msg_api));
                        }
                    }
                }
            };

            authApi.login2(credentials, loginCallback);

        } else {
            // Errors are set per field. An empty name gets the required error and a name without
            // '@' gets the invalid error; the password gets the required error only when empty.
            // Both fields can show errors at once.
            if (!isNotEmpty(username)) {
                emailET.setError(getString(R.string.reg_error_field_required));
            } else if (!containsAtSign(username)) {
                emailET.setError(getString(R.string.reg_error_not_valid_email));
            }

            if (!isNotEmpty(password)) {
                passwordET.setError(getString(R.string.reg_error_field_required));
            }
        }
    }

    private void markLoggedIn() {

        CfcAppBase.getPreferences().markLoggedIn();

    }

    /**
     * The URL is built from the client base URL plus the stored language. For example, language
     * "en" gives a path ending in "/faq/faq-en.pdf". onResume refreshes the language from the
     * device locale.
     */
    private void openFaqPdf() {

        String url = userPreferences.getClientUrl()
                + "/assets/images/docs/client/faq/"
                + "faq-" + userPreferences.getClientLanguage() + ".pdf";

        openUrl(url);
    }

    private void openRegistration() {
        Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
        startActivity(intent);
    }

    /**
     * v is cast to TextView; all three views registered with this listener are TextViews. The
     * colour is reset to colorAccent, the same as onTouch's ACTION_UP, before the switch acts on
     * the view id.
     */
    @Override
    public void onClick(View v) {

        TextView textView = (TextView) v;

        textView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        switch (v.getId()) {
            case R.id.forgot_password_textview:
                openForgotPasswordScreen();
                break;

            case R.id.frequently_asked_textview:
                onFaqClicked();
                break;

            case R.id.sign_up_textview:
                openRegistration();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);
        DaggerLoginComponent.builder()
                .appComponent(CfcAppBase.getDi(this).getAppComponent())
                .build()
                .inject(this);

        // Checks only on focus loss with non-empty text; an empty field is left for attemptLogin
        // to report.
        emailET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                String username = emailET.getText().toString().trim();

                if (emailET.getText().length() > 0 && !hasFocus) {
                    if (!containsAtSign(username)) {
                        emailET.setError(getString(R.string.reg_error_not_valid_email));
                    }
                }
            }
        });

        // Login is attempted only when isLoggedIn() returns true; otherwise the no-internet dialog
        // is shown.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoggedIn()) {
                    attemptLogin();
                } else {
                    showNoInternetDialog();
                }
            }
        });

        // Each link gets two listeners: onTouch for the pressed colour and onClick for the action.
        // onTouch returns false, so the click still fires.
        forgotPasswordTV.setOnTouchListener(this);
        forgotPasswordTV.setOnClickListener(this);
        signUpTV.setOnTouchListener(this);
        signUpTV.setOnClickListener(this);
        frequentlyAskedTV.setOnTouchListener(this);
        frequentlyAskedTV.setOnClickListener(this);

        if (DebugFlags.enabled) {
            // Tapping or long-pressing the logo switches the backend host
            changeStageUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConfig.host = (AppConfig.host.contains("stage-a.example") ? "stage-b.example" : "stage-a.example");
                    AppConfig.baseUrl = "https://" + (AppConfig.baseUrl.contains("stage-a.example") ? "stage-b.example" : "stage-a.example");
                    String droidHost = AppConfig.baseUrl;
                    Toast.makeText(LoginActivity.this, String.format("Url Changed : %s", droidHost), Toast.LENGTH_LONG).show();
                }
            });

            changeStageUrl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press flips between the first stage host and the live host. Returning
                    // true consumes the long press, so the tap listener does not also fire.
                    AppConfig.host = (AppConfig.host.contains("stage-a.example") ? "live.example" : "stage-a.example");
                    AppConfig.baseUrl = "https://" + (AppConfig.baseUrl.contains("stage-a.example") ? "live.example" : "stage-a.example");
                    String droidHost = AppConfig.baseUrl;
                    Toast.makeText(LoginActivity.this, String.format("Url Changed : %s", droidHost), Toast.LENGTH_LONG).show();
                    return true;
                }
            });

        }

        // Prefill the last used login name
        if (!userPreferences.getUserName().isEmpty()) {
            emailET.setText(userPreferences.getUserName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears any error text left from an earlier attempt when the screen returns.
        loginErrorTV.setText("");

        // Maps the device locale string, for example "en_US", to a client language. When the
        // mapper returns null, the stored language is kept.
        String aLang = new UserLanguageMapper().getMappedValue(Locale.getDefault().toString());
        if (aLang != null) {
            userPreferences.setClientLanguage(aLang);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN darkens a pressed link to colorPrimaryDark and ACTION_UP restores
        // colorAccent; other actions leave the colour unchanged. Returning false lets the view go
        // on to deliver onClick.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                ((TextView) v).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                break;
            case MotionEvent.ACTION_DOWN:
                ((TextView) v).setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                break;
            default:
                break;
        }
        return false;
    }
}
