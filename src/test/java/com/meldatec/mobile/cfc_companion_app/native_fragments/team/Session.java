/*
 * Helpers for the team tests that sign a second user in through the app's own login path and read
 * back what was stored. signInAfterwards runs LoginRepository.login2 and then
 * UserApiCalls.getUser, waiting on each with SeededSession.waitFor. Unlike SeededSession.signIn,
 * it does not reset the server, so state created earlier in the test is kept. storedUser parses
 * the user JSON from shared prefs, and notifications maps that user's notifications to the titles
 * NotificationsViewModel gives them.
 */
package com.meldatec.mobile.cfc_companion_app.native_fragments.team;

import static org.junit.Assert.assertEquals;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.domain.metadata.ErrorMessage;
import com.meldatec.mobile.cfc_companion_app.native_fragments.notifications.NotificationsViewModel;
import com.meldatec.mobile.cfc_companion_app.native_fragments.tracking.SeededSession;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.networking.Networking;
import com.meldatec.mobile.cfc_companion_app.networking.miscellaneous.NotificationModel;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

/**
 * Test helper of the team screens, on top of SeededSession (which signs in on a reseeded
 * stand-in): a second user signed in through the app's login call with the stand-in's state kept,
 * and the notifications it signed in with.
 */
final class Session {
    /**
     * Static helpers only; never instantiated.
     */
    private Session() {}

    static void signInAfterwards(String email, String password, int sid) {
        // Each callback writes an outcome string, so null means still waiting; anything other than
        // success fails the assertion and puts the error code in the message.
        AtomicReference<String> login = new AtomicReference<>();
        // The repository is built on a fresh OkHttpClient and the app's shared prefs, the same
        // prefs that storedUser reads.
        new LoginRepository(new RetrofitProvider(new OkHttpClient(), CfcAppBase.getSharedPrefsInstance()), CfcAppBase.getSharedPrefsInstance())
                .login2(Credentials.basic(email, password), new LoginRepository.LoginCallback() {
                    @Override public void onStarted() {}
                    @Override public void onSuccess() { login.set("success"); }
                    @Override public void onError(int errorCode, ErrorMessage errorMessage) { login.set("error " + errorCode); }
                });
        // waitFor keeps the main looper running, which lets the callbacks be delivered.
        SeededSession.INSTANCE.waitFor("the login", () -> login.get() != null);
        assertEquals("success", login.get());
        AtomicReference<String> load = new AtomicReference<>();
        // Reloads the user by sid after login, so the stored user, including its notifications,
        // reflects the server's current state.
        new UserApiCalls().getUser(sid, listener(load));
        SeededSession.INSTANCE.waitFor("the user", () -> load.get() != null);
        assertEquals("success", load.get());
    }

    /** The titles the app gives the notifications that signing in loaded. */
    static List<String> notifications() {
        List<String> titles = new ArrayList<>();
        // A new NotificationsViewModel is made for each notification; only its title formatting is
        // used.
        for (NotificationModel n : storedUser().getNotifications()) titles.add(new NotificationsViewModel().getNotificationTitle(n));
        return titles;
    }

    static UserModel storedUser() {
        // Parses the user JSON from shared prefs on each call, so the result reflects the latest
        // load.
        return Networking.Companion.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser());
    }

    private static UserApiCalls.UserListener listener(AtomicReference<String> result) {
        return new UserApiCalls.UserListener() {
            @Override public void onStarted() {}
            @Override public void onSuccess() { result.set("success"); }
            // Only the HTTP status is kept in the failure text.
            @Override public void onFailure(int status, String errorMessage) { result.set("failure " + status); }
        };
    }
}
