package com.meldatec.mobile.cfc_companion_app.native_fragments.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.domain.metadata.ErrorMessage;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.networking.Networking;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserModel;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import stubs.server.TestServer;

/** Test helper of the team screens: the stand-in server, a signed-in user and waiting for replies. */
final class Session {
    private Session() {}

    /** Reseeds the stand-in; the screens log analytics events, so the default FirebaseApp must exist. */
    static void fresh() {
        TestServer.start();
        TestServer.reset();
        if (FirebaseApp.getApps(CfcAppBase.appContext).isEmpty()) {
            FirebaseApp.initializeApp(CfcAppBase.appContext, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build());
        }
    }

    /** Logs in through the app's login call and loads the user (with its team) into the prefs. */
    static void signIn(String email, String password, int sid) {
        AtomicReference<String> login = new AtomicReference<>();
        new LoginRepository(new RetrofitProvider(new OkHttpClient(), CfcAppBase.getSharedPrefsInstance()), CfcAppBase.getSharedPrefsInstance())
                .login2(Credentials.basic(email, password), new LoginRepository.LoginCallback() {
                    @Override public void onStarted() {}
                    @Override public void onSuccess() { login.set("success"); }
                    @Override public void onError(int errorCode, ErrorMessage errorMessage) { login.set("error " + errorCode); }
                });
        waitUntil(() -> login.get() != null);
        assertEquals("success", login.get());
        AtomicReference<String> load = new AtomicReference<>();
        new UserApiCalls().getUser(sid, listener(load));
        waitUntil(() -> load.get() != null);
        assertEquals("success", load.get());
    }

    /** The stored user's JSON after its notifications are fetched again. */
    static String notifications() {
        AtomicReference<String> result = new AtomicReference<>();
        new UserApiCalls().refreshNotifications(listener(result));
        waitUntil(() -> result.get() != null);
        return CfcAppBase.getSharedPrefsInstance().getUser();
    }

    static UserModel storedUser() {
        return Networking.Companion.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser());
    }

    private static UserApiCalls.UserListener listener(AtomicReference<String> result) {
        return new UserApiCalls.UserListener() {
            @Override public void onStarted() {}
            @Override public void onSuccess() { result.set("success"); }
            @Override public void onFailure(int status, String errorMessage) { result.set("failure " + status); }
        };
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
