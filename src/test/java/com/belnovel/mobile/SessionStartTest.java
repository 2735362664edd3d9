/*
 * Tests session start and the stored subscription set under Robolectric, reading results from the
 * service starts the application records and from the preferences file on disk. The first test
 * starts a session and stores a subscription. Starting the same session again must start no
 * service, while starting a different account must start the removal service. The second test adds
 * two subscriptions in separate calls and reads the XML file to check that both are kept.
 */
package com.belnovel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SessionStartTest {
    @Test
    public void restartingTheSameSessionKeepsTheSubscriptionsAndAnotherAccountRemovesThem() {
        Application app = ApplicationProvider.getApplicationContext();
        SessionManager manager = SessionManager.getInstance();
        manager.start(new SessionConfig("org", "ann", "token-a"));
        PeripheralPreferences.addSubscriptions(Collections.singleton("com.samsung.health.exercise"));
        // The loop body is empty: each call takes one recorded service start, so this drains every
        // start so far and the assertNull below sees only what the repeated start causes.
        while (shadowOf(app).getNextStartedService() != null) { }

        manager.start(new SessionConfig("org", "ann", "token-a"));
        assertNull(shadowOf(app).getNextStartedService());

        manager.start(new SessionConfig("org", "bob", "token-b"));
        assertEquals("com.belnovel.mobile.shealth.removeSHealthSubscriptions", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void aSubscriptionAddedToStoredOnesIsWrittenToDisk() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PeripheralPreferences.addSubscriptions(Collections.singleton("com.samsung.health.exercise"));
        PeripheralPreferences.addSubscriptions(Collections.singleton("com.samsung.shealth.step_daily_trend"));

        String stored = new String(Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/Belnovel.pref.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(stored, stored.contains("<string>com.samsung.health.exercise</string>")
                && stored.contains("<string>com.samsung.shealth.step_daily_trend</string>"));
    }
}
