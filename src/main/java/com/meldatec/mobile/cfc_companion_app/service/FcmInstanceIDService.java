package com.meldatec.mobile.cfc_companion_app.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * FcmInstanceIDService handles token refreshes, fetches the current token
 * and hands it to sendTokenToServer(String).
 */

public class FcmInstanceIDService extends FirebaseMessagingService {

    /**
     * The tag follows the class name, so renaming the class changes the log filter.
     */
    private final String tag = FcmInstanceIDService.class.getSimpleName();

    /**
     * Send Token to your server. Does nothing yet.
     * */

    private void sendTokenToServer(String refreshedToken){
    }

    /**
     * Called when a new FCM Registration or Instance ID Token is generated.
     */
    @Override
    public void q(String refreshedToken) {
        super.q(refreshedToken);
        String instanceIDToken = FirebaseInstanceId.j().o();
        // Only a fixed text is logged, so the token value never reaches the log.
        Log.d(tag, "Refreshed token received");

        sendTokenToServer(instanceIDToken);
    }
}
