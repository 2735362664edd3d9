/*
 * Enters an address the server does not know in the forgot-password screen, presses reset and
 * waits for the field's account error, then checks that the screen stays open.
 */
package com.meldatec.mobile.cfc_companion_app.activities.forgot_password;

import static org.junit.Assert.assertFalse;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.Waits;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void unknownEmailShowsTheAccountError() {
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        screen.emailET.getCfcEditText().setText("nobody@example.org");
        screen.resetPasswordButton.performClick();

        String expected = screen.getString(R.string.forgot_password_error_account);
        // expected is read before the wait. contentEquals compares the error's characters whatever
        // CharSequence type getErrorText returns.
        Waits.until("the account error", () -> expected.contentEquals(screen.emailET.getErrorText()));
        assertFalse(screen.isFinishing());
    }
}
