/*
 * Reacts to connectivity broadcasts. When the active network is connected, it reloads the stored
 * session and, if one exists, prepares the API client and processes the queued work through
 * SessionManager. A null context counts as offline.
 */
package com.belnovel.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class ConnectivityReceiver extends BroadcastReceiver {
    public static boolean isNetworkConnected(Context context) {
        if (null == context) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an extras bundle are ignored, so the network check runs only for
        // broadcasts that carry one.
        if (context == null || intent == null || intent.getExtras() == null) {
            return;
        }

        if (isNetworkConnected(context)) {
            SessionConfig session = SessionManager.getInstance().reloadSession();
            if (session != null) {
                SessionManager.getInstance().getApiClient();
                SessionManager.getInstance().processQueue();
            }
        }
    }
}
