package com.meldatec.mobile.cfc_companion_app.service;

import android.util.Log;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.di.AppComponent;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * FcmInstanceIDService handles token refreshes and hands the new token to
 * sendTokenToServer(String). FcmService extends it, so the one registered messaging service
 * receives both messages and new tokens.
 */

public class FcmInstanceIDService extends FirebaseMessagingService {

    /**
     * The tag follows the class name, so renaming the class changes the log filter.
     */
    private final String tag = FcmInstanceIDService.class.getSimpleName();

    /**
     * Sends the token to the server when a user is signed in, through the same repository the web
     * screen uses. Signed out, nothing is sent: the web screen sends a changed token after login.
     * */

    private void sendTokenToServer(String refreshedToken){
        AppComponent component = CfcAppBase.get(this).getAppComponent();
        RetrofitProvider retrofitProvider = new RetrofitProvider(component.getHttpClient(), component.getUserSession());
        new LoginRepository(retrofitProvider, component.getUserSession()).uploadFcmToken(refreshedToken, this, component.getUserSession().isLoggedIn());
    }

    /**
     * Called when a new FCM Registration or Instance ID Token is generated.
     */
    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        // Only a fixed text is logged, so the token value never reaches the log.
        Log.d(tag, "Refreshed token received");

        sendTokenToServer(refreshedToken);
    }
}
