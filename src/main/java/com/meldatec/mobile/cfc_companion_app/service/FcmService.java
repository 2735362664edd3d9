/*
 * Turns each incoming Firebase message into a system notification that opens WebViewActivity,
 * passing the message's "path" data value as an intent extra. onMessageReceived logs the message
 * and hands it to showNotification. showNotification takes the title and body from the
 * notification payload when there is one, and from the data map otherwise. On Android O and later
 * it first creates a notification channel and posts under it; on older versions it sets the sound
 * on the notification itself. Token handling comes from the parent class.
 */
package com.meldatec.mobile.cfc_companion_app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.webview.WebViewActivity;
import com.google.firebase.messaging.RemoteMessage;

/**
 * FcmService handles the messaging from firebase server.
 */

public class FcmService extends FcmInstanceIDService {

    public static final String TAG = FcmService.class.getSimpleName();

    /**
     * Receives a message and sends it to showNotification(RemoteMessage, String).
     *
     * @param remoteMessage data message from firebase server
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages always arrive here. A message with a notification payload arrives
        // only while the app is in the foreground; otherwise the system shows it.
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // path is null when the data map has no "path" key, and the intent extra is then null too.
        showNotification(remoteMessage, remoteMessage.getData().get("path") );
    }

    /**
     * Shows a notification that opens WebViewActivity at the given path. A data-only message
     * takes its title and body from the data keys "title" and "body".
     */
    private void showNotification(RemoteMessage notification,  String path) {
        Intent launchMain = new Intent(this, WebViewActivity.class);
        launchMain.putExtra("path", path);
        RemoteMessage.Notification shown = notification.getNotification();
        // Either value can be null, for example in a data-only message with no "title" key; the
        // notification is then built without that text.
        String title = shown != null ? shown.getTitle() : notification.getData().get("title");
        String body = shown != null ? shown.getBody() : notification.getData().get("body");

        // Channels exist only from API 26. Creating a channel id that already exists leaves its
        // importance as the user set it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel("Test_Channel_ID", "ChannelTest", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("ChannelDescription");

            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }

            // NEW_TASK together with CLEAR_TASK clears any existing task, so a tap opens
            // WebViewActivity on a fresh stack.
            launchMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The request code is always 0, so every notification shares one PendingIntent.
            // FLAG_UPDATE_CURRENT replaces its extras with the latest path, and FLAG_ONE_SHOT lets
            // it fire only once.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchMain, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(FcmService.this, "Test_Channel_ID");
            mBuilder.setSmallIcon(R.drawable.trophy_32);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(body);
            mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setAutoCancel(true);

            if (mNotificationManager != null) {
                // The fixed id 1 makes each new notification replace the previous one, so this
                // branch shows at most one at a time.
                mNotificationManager.notify(1, mBuilder.build());
            }
        } else {
            launchMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchMain, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Below O there is no channel to carry a sound, so the default notification sound is
            // set on the builder.
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setSmallIcon(R.drawable.trophy_32);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(body);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(alarmSound);
            mBuilder.setContentIntent(contentIntent);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                // The fixed id 0 likewise replaces the previous notification from this branch.
                mNotificationManager.notify(0, mBuilder.build());
            }
        }
    }
}
