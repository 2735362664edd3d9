/*
 * Checks a CfcDialogFragment built with only a message and a continue button. It must show that
 * message and hide the cancel button and the icon. A continue click must hand the fragment's own
 * Dialog to the listener.
 */
package com.meldatec.mobile.cfc_companion_app.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CfcDialogFragmentTest {

    @Test
    public void aBuiltMessageDialogShowsItsMessageAndHandsContinueToItsListener() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the lambda record the Dialog it is given.
        final Dialog[] continued = new Dialog[1];
        CfcDialogFragment dialog = new CfcDialogFragment.DialogBuilder()
                .setMessage("No internet connection")
                .setContinueButton("OK", d -> continued[0] = d)
                .build();
        dialog.showDialog(host.getSupportFragmentManager());
        // Showing the fragment is queued on the main looper, and idling the looper creates the
        // views read below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("No internet connection", dialog.dialogMessage.getText().toString());
        // No cancel label and no icon were given: those views are hidden.
        assertEquals(View.GONE, dialog.cancelBtn.getVisibility());
        assertEquals(View.GONE, dialog.dialogIcon.getVisibility());
        dialog.continueBtn.performClick();
        // The listener must receive the same Dialog instance the fragment holds.
        assertSame(dialog.getDialog(), continued[0]);
    }
}
