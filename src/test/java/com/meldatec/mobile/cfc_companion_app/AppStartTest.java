/*
 * Checks that the application Robolectric creates is the one CfcAppBase.sharedInstance returns,
 * and that getSharedPrefsInstance and getPreferences return the same store, so a user name written
 * through one reads back unchanged.
 */
package com.meldatec.mobile.cfc_companion_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationStartsWithOnePreferencesStore() {
        CfcAppBase app = ApplicationProvider.getApplicationContext();
        assertSame(app, CfcAppBase.sharedInstance());
        CfcAppBase.getSharedPrefsInstance().setUserName("ann@example.org");
        assertSame(CfcAppBase.getSharedPrefsInstance(), CfcAppBase.getPreferences());
        assertEquals("ann@example.org", CfcAppBase.getSharedPrefsInstance().getUserName());
    }
}
