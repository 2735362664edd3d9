/*
 * Drives the login screen against the test server and provides two helpers that other tests reuse.
 * logIn builds a fresh screen, fills it and presses the button without waiting; nextScreen waits
 * for the started screen and takes it. A good login must start the main screen and leave the
 * session in the stored preferences. A wrong password must show the credentials message and store
 * no login.
 */
package com.meldatec.mobile.cfc_companion_app.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.MainActivity;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.Waits;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void resetServer() {
        // Reset before each test so one test's sign-ins do not carry over. StartTest calls the
        // same reset to end every session.
        TestServer.reset();
    }

    /** Fills the form of a new login screen and presses Log in. */
    public static LoginActivity logIn(String email, String password) {
        // setup() runs the create-to-resume steps, so the form's views exist before they are
        // filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailET.setText(email);
        login.passwordET.setText(password);
        login.loginButton.performClick();
        return login;
    }

    /** Waits until the login screen has started its next screen, and returns that screen's class name. */
    public static String nextScreen(LoginActivity login) {
        Waits.until("the screen after login", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The peek in the wait leaves the intent queued; getNextStartedActivity then removes it,
        // so the started screen is consumed here.
        Intent next = shadowOf(login).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void seededUserReachesTheMainScreenWithTheSessionStored() {
        LoginActivity login = logIn("carol@examplecorp.test", "carol-pass-1");

        assertEquals(MainActivity.class.getName(), nextScreen(login));
        AppPreferences prefs = CfcAppBase.getPreferences();
        assertEquals("1", prefs.getUserSid());
        assertEquals("carol@examplecorp.test", prefs.getUserName());
        assertTrue(prefs.isLoggedIn());
        assertTrue(prefs.isSessionLoggedIn());
        // The value must be longer than the 7 characters of "Bearer ", so a bare prefix fails.
        assertTrue(prefs.getHeartRate().length() > "Bearer ".length());
        assertFalse(prefs.getHeartBeat().isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheBadCredentialsMessage() {
        LoginActivity login = logIn("carol@examplecorp.test", "not-her-password");

        String expected = login.getString(R.string.login_error_msg_account_incorrect_creds);
        Waits.until("the error message", () -> expected.contentEquals(login.loginErrorTV.getText()));
        // A null here means the failed login started no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(CfcAppBase.getPreferences().isLoggedIn());
    }
}
