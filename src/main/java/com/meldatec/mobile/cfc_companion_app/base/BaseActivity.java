/*
 * Shared base for the app's screens. It keeps one progress dialog per screen, rebuilt on each
 * resume, and checks connectivity on resume on all but the login and tutorial screens. When that
 * check fails it shows a dialog whose OK button sends the user toward the login screen. Screens
 * call navigate or navigateTo to go back, or to start a target when nothing is behind them, and
 * openActivity to replace themselves. The show and hide progress methods do nothing until onResume
 * has created the dialog.
 */
package com.meldatec.mobile.cfc_companion_app.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity;
import com.meldatec.mobile.cfc_companion_app.activities.tutorial.TutorialActivity;
import com.meldatec.mobile.cfc_companion_app.fragments.dialog.CfcDialogFragment;
import com.meldatec.mobile.cfc_companion_app.prefs.AppInstallChecker;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends AppCompatActivity {
    /**
     * Null until the first onResume and replaced with a fresh dialog on each resume, so progress
     * calls made before then are no-ops.
     */
    ProgressDialog progressDialog;
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if(activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public <T> void navigate(Class<T> navigateToScreen, boolean finishScreen) {
        // When this screen is the only one in its task there is nothing to go back to, so the
        // target is started; otherwise the back action returns to the screen below and the target
        // class is not used.
        if (isTaskRoot()) {
            Intent previousScreenIntent = new Intent(this, navigateToScreen);
            startActivity(previousScreenIntent);

        } else {
            onBackPressed();
        }
        // This runs after either branch, so with finishScreen set the current screen closes even
        // when a new one was just started.
        if (finishScreen) {
            finish();
        }
    }

    public <T> void navigateTo(Class<T> navigateToScreen, boolean finishScreen) {
        navigate(navigateToScreen, finishScreen);
    }

    /**
     * Starts the target screen in place of this one, which closes. clearTask also closes every
     * screen behind it, so the target is the task's root; otherwise the screens behind stay.
     */
    public <T> void openActivity(Class<T> screen, boolean clearTask) {
        Intent intent = new Intent(this, screen);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finish();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns network availability from AppInstallChecker; onResume treats false as the trigger
     * for the no-internet dialog.
     */
    public boolean isLoggedIn() {
        return AppInstallChecker.isNetworkAvailable(this);
    }

    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void showProgressWithMessage(String message) {
        // A null message skips both setting the text and showing, so nothing appears.
        if (message != null && progressDialog != null) {
            progressDialog.setMessage(message);
            showProgress();
        }
    }

    public void showNoInternetDialog() {
        CfcDialogFragment.DialogBuilder dialogBuilder = new CfcDialogFragment.DialogBuilder();
        dialogBuilder.setMessage(getString(R.string.error_no_internet_connectivity));
        dialogBuilder.setContinueButton(getString(R.string.ok_btn_label), new CfcDialogFragment.ContinueListener() {
            @Override
            public void onContinue(Dialog dialog) {
                dialog.dismiss();
                // On the login screen itself the dialog only closes; elsewhere navigate either
                // starts the login screen or goes back, and then finishes this screen.
                if (!(BaseActivity.this instanceof LoginActivity)) {
                    navigate(LoginActivity.class, true);
                }
            }
        });
        CfcDialogFragment dialogFragment = dialogBuilder.build();
        dialogFragment.showDialog(getSupportFragmentManager());
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned analytics instance is not kept; the call only makes sure it exists for this
        // context.
        FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is read before the old dialog is dismissed and replaced, so a spinner that
        // was showing comes back on the new dialog, now with the default loading message instead
        // of any custom one.
        boolean wasShowing = progressDialog != null && progressDialog.isShowing();
        hideProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading_label));
        if (wasShowing) {
            showProgress();
        }
        // Login and tutorial screens skip this check, so they never raise the dialog themselves.
        if (!isLoggedIn() && !(this instanceof LoginActivity) && !(this instanceof TutorialActivity)) {
            showNoInternetDialog();
        }
    }
}
