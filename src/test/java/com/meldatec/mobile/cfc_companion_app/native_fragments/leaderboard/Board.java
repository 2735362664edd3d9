package com.meldatec.mobile.cfc_companion_app.native_fragments.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.domain.metadata.ErrorMessage;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.networking.Networking;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import stubs.server.TestServer;

/** Test helper of the leaderboard screens: the stand-in, a signed-in user, the screen and its rows. */
final class Board {
    private Board() {}

    /** Reseeds the stand-in; the screens log analytics events, so the default FirebaseApp must exist. */
    static void fresh() {
        TestServer.start();
        TestServer.reset();
        if (FirebaseApp.getApps(CfcAppBase.appContext).isEmpty()) {
            FirebaseApp.initializeApp(CfcAppBase.appContext, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build());
        }
    }

    /** Logs in through the app's login call and loads the user into the prefs; returns getUser's outcome. */
    static String signIn(String email, String password, int sid) {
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
        return load.get();
    }

    /** Olga, not in the challenge, joins its open campaign: the board then holds six users. */
    static void olgaJoins() {
        assertEquals("failure 1", signIn("olga@example.org", "olga-pass-1", 6));
        AtomicReference<String> join = new AtomicReference<>();
        new UserApiCalls().joinCampaign(storedUser().getOpenCampaign(), listener(join));
        waitUntil(() -> join.get() != null);
        assertEquals("success", join.get());
    }

    static UserModel storedUser() {
        return Networking.Companion.jsonToUserModel(CfcAppBase.getSharedPrefsInstance().getUser());
    }

    static UserApiCalls.UserListener listener(AtomicReference<String> result) {
        return new UserApiCalls.UserListener() {
            @Override public void onStarted() {}
            @Override public void onSuccess() { result.set("success"); }
            @Override public void onFailure(int status, String errorMessage) { result.set("failure " + status); }
        };
    }

    private static ActivityController<AppCompatActivity> host;

    /** The leaderboard screen in a plain activity. */
    static LeaderboardFragment open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = host.get();
        LeaderboardFragment screen = new LeaderboardFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        idle();
        return screen;
    }

    /** Turns the phone: the activity is built again from its saved state, with the sheet that was open. */
    static Fragment turnWith(String tag) {
        Fragment sheet = host.recreate().get().getSupportFragmentManager().findFragmentByTag(tag);
        idle();
        return sheet;
    }

    /** "rank name" of each row the board's list shows. */
    static List<String> rows(LeaderboardFragment screen) {
        RecyclerView list = laidOut(screen.requireView().findViewById(R.id.leaderboard_recycler_view));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.leaderboardRank)).getText() + " "
                    + ((TextView) row.findViewById(R.id.leaderboardEntryName)).getText());
        }
        return rows;
    }

    /** The list, measured and laid out so that it holds a view for each of its rows. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Taps the view and runs the main looper until the board's request has come back. */
    static void tapAndWait(LeaderboardFragment screen, int id, BooleanSupplier done) {
        screen.requireView().findViewById(id).performClick();
        waitUntil(done);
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
