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

import androidx.core.app.i_2;

import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.webview.WebViewActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.i0;

/**
 * FcmService handles the messaging from firebase server.
 */

public class FcmService extends FirebaseMessagingService {

    public static final String TAG = FcmService.class.getSimpleName();

    /**
     * Receives a message and sends it to showNotification(i0, String).
     *
     * @param remoteMessage data message from firebase server
     */
    @Override
    public void o(i0 remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.N());

        // Check if message contains a data payload.
        if (remoteMessage.M().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.M());

            showNotification(remoteMessage, remoteMessage.M().get("path") );
        }

        // Check if message contains a notification payload.
        if (remoteMessage.O() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.O().a());
        }

        showNotification(remoteMessage, remoteMessage.M().get("path") );
    }

    /**
     * Shows a notification that opens WebViewActivity.
     * Below Android O the path is passed to the activity as an extra.
     */
    private void showNotification(i0 notification,  String path) {
        Intent launchMain = new Intent(this, WebViewActivity.class);

        // From Android O on, a notification needs a channel to be shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // Once a channel exists, its importance cannot be changed, so edits to it reach only
            // fresh installs. The builder below must use this same id.
            NotificationChannel channel = new NotificationChannel("Test_Channel_ID", "ChannelTest", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("ChannelDescription");

            NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }

            // Starts WebViewActivity in a new task and finishes any activities already in that
            // task.
            launchMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_ONE_SHOT lets the intent fire only once. Both branches use request code 0.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchMain, PendingIntent.FLAG_ONE_SHOT);

            i_2.e_2 mBuilder = new i_2.e_2(FcmService.this, "Test_Channel_ID");
            mBuilder.u(R.drawable.trophy_32);
            mBuilder.k(notification.O().c());
            mBuilder.j(notification.O().a());
            mBuilder.s(Notification.PRIORITY_DEFAULT);
            mBuilder.i(contentIntent);
            mBuilder.f(true);

            if (mNotificationManager != null) {
                // The fixed id 1 makes each new notification replace the previous one shown by
                // this branch.
                mNotificationManager.notify(1, mBuilder.b());
            }
        } else {
            // The extra is keyed by TAG, so the receiver must read it under this class's simple
            // name.
            launchMain.putExtra(TAG, path);
            // If WebViewActivity is already on the stack, the activities above it are closed.
            launchMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchMain, PendingIntent.FLAG_ONE_SHOT);
            // Below O the sound is set on each notification. From O on, the channel decides the
            // sound.
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            i_2.e_2 mBuilder = new i_2.e_2(this);
            mBuilder.u(R.drawable.trophy_32);
            mBuilder.k(notification.O().c());
            mBuilder.j(notification.O().a());
            mBuilder.f(true);
            mBuilder.v(alarmSound);
            mBuilder.i(contentIntent);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                // The fixed id 0 makes each notification from this branch replace the previous
                // one.
                mNotificationManager.notify(0, mBuilder.b());
            }
        }
    }
}
