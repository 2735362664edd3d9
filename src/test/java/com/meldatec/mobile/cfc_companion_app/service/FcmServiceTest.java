/*
 * Checks FcmService under Robolectric. Data-only messages must become a single notification whose
 * tap opens WebViewActivity at the message's path. A new push token must be sent to the seeded
 * backend for a signed-in user. Notifications are read back through the shadow
 * NotificationManager, and the tap intent through the shadow PendingIntent.
 */
package com.meldatec.mobile.cfc_companion_app.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.meldatec.mobile.cfc_companion_app.activities.webview.WebTestSupport;
import com.meldatec.mobile.cfc_companion_app.activities.webview.WebViewActivity;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FcmServiceTest {

    @Test
    public void aDataMessageWithAPathPostsOneNotificationThatOpensTheWebScreenThere() {
        FcmService service = Robolectric.setupService(FcmService.class);
        service.onMessageReceived(message("notifications", "New badge", "You earned a badge"));

        Context context = ApplicationProvider.getApplicationContext();
        List<Notification> shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("notifications", opens.getStringExtra("path"));
    }

    /**
     * Two messages with different paths leave a single notification, and its tap opens the second
     * message's path, so the second notification took the first one's place.
     */
    @Test
    public void aSecondMessageWithAnotherPathOpensTheWebScreenAtThatPath() {
        FcmService service = Robolectric.setupService(FcmService.class);
        service.onMessageReceived(message("notifications", "New badge", "You earned a badge"));
        service.onMessageReceived(message("team", "Team news", "Someone joined your team"));

        Context context = ApplicationProvider.getApplicationContext();
        List<Notification> shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("team", shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("path"));
    }

    @Test
    public void aNewTokenReachesTheServer() {
        TestServer.start();
        TestServer.reset();
        AppPreferences prefs = WebTestSupport.signIn("dave@examplecorp.test", "dave-pass-1");
        // The flag is cleared first, so the wait below can only end through this onNewToken and
        // not through a flag set earlier.
        prefs.setFcmTokenSent(false);

        Robolectric.setupService(FcmService.class).onNewToken("push-token-2");

        // Marked sent only on the server's 2xx answer to POST /v1/users/{id}/iid.
        WebTestSupport.waitFor(prefs::isFcmTokenSent);
        // The new token is also the one kept locally.
        assertEquals("push-token-2", prefs.getFcmToken());
    }

    /** A data message as the push service delivers it. */
    private static RemoteMessage message(String path, String title, String body) {
        // Only data fields are set, so path, title and body reach the service as data entries.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("path", path)
                .addData("title", title)
                .addData("body", body)
                .build();
    }

}
