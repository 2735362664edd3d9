package com.meldatec.mobile.cfc_companion_app.activities.webview;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.di.AppComponent;
import com.meldatec.mobile.cfc_companion_app.domain.metadata.ErrorMessage;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import stubs.server.TestServer;

/** Test helper for the web screen, the dialogs and the push service: a signed-in session on the stand-in. */
public final class WebTestSupport {
    private WebTestSupport() {}

    /** Signs a seeded user in through the app's LoginRepository; the session lands in the app's preferences. */
    public static AppPreferences signIn(String email, String password) {
        TestServer.start();
        AppPreferences prefs = CfcAppBase.getSharedPrefsInstance();
        final boolean[] done = new boolean[1];
        repository().login2(Credentials.basic(email, password), new LoginRepository.LoginCallback() {
            @Override public void onStarted() {}
            @Override public void onSuccess() { done[0] = true; }
            @Override public void onError(int errorCode, ErrorMessage errorMessage) {
                throw new AssertionError("sign-in refused: " + errorCode);
            }
        });
        waitFor(() -> done[0]);
        prefs.markLoggedIn();
        prefs.markFirstLaunchDone();
        return prefs;
    }

    /**
     * Firebase as its init provider starts it on a device, from res/values/google_services.xml:
     * afresh, since an earlier test's apps and token store (static) may remain.
     */
    public static void startFirebase() {
        FirebaseApp.clearInstancesForTest();
        FirebaseInstanceId.clearInstancesForTest();
        FirebaseApp.initializeApp(CfcAppBase.appContext);
    }

    public static LoginRepository repository() {
        return new LoginRepository(retrofitProvider(), CfcAppBase.getSharedPrefsInstance());
    }

    public static RetrofitProvider retrofitProvider() {
        AppComponent component = CfcAppBase.get(CfcAppBase.appContext).getAppComponent();
        return new RetrofitProvider(component.getHttpClient(), component.getUserSession());
    }

    /** Runs the main looper (where Retrofit delivers its callbacks) until done, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
