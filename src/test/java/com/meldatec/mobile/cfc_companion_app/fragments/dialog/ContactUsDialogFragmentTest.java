/*
 * Checks that the contact-us dialog, filled with an email and a reason, sends the form on
 * Continue. It must then show a success toast and remove itself from the fragment manager. The
 * send goes to TestServer over the network, so the test polls the main looper for the toast before
 * checking.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.meldatec.mobile.cfc_companion_app.activities.webview.WebTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ContactUsDialogFragmentTest {

    @Test
    public void sendPostsTheFormAndConfirms() {
        TestServer.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // CfcEditText is a TextInputLayout: its host needs a Material theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();

        ContactUsDialogFragment dialog = new ContactUsDialogFragment();
        dialog.showDialog(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The email goes into the inner edit text of the CfcEditText, not into the wrapper.
        dialog.emailEditText.getCfcEditText().setText("erin@example.org");
        dialog.reasonEditText.setText("How do I join a team?");
        dialog.continueBtn.performClick();

        // Polls for up to 10 s, idling the main looper each round, until any toast has been shown.
        WebTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Successfully Sent!", ShadowToast.getTextOfLatestToast());
        // One more idle lets the dismissal run, so the lookup by the class's simple name finds no
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(ContactUsDialogFragment.class.getSimpleName()));
    }
}
