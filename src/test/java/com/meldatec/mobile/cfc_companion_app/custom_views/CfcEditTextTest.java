/*
 * Checks that the custom CfcEditText shows one mark at a time. Setting an error shows the error
 * mark and its text. Showing the check mark afterwards hides the error mark and empties the error
 * text.
 */
package com.meldatec.mobile.cfc_companion_app.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import com.meldatec.mobile.cfc_companion_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CfcEditTextTest {

    @Test
    public void errorAndCheckMarksReplaceEachOther() {
        // The registration-code form is inflated under LoginTheme, so its fields are built with
        // that theme's attributes.
        View form = LayoutInflater.from(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.LoginTheme))
                .inflate(R.layout.fragment_registration_reg_code, null);
        CfcEditText field = form.findViewById(R.id.companyNameEditText);
        // The wrapper and the inner edit text it exposes carry the same id.
        assertEquals(field.getId(), field.getCfcEditText().getId());

        field.setError("Required");
        assertTrue(field.isErrorMarkShown());
        assertEquals("Required", field.getErrorText().toString());

        field.showCheckMark();
        assertTrue(field.isCheckMarkShown());
        assertFalse(field.isErrorMarkShown());
        assertEquals("", field.getErrorText().toString());
    }
}
