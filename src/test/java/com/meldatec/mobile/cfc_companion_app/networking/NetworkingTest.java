/*
 * Exercises the networking calls against the seeded test backend, which @Before starts and reseeds
 * before each test so the backend holds no session at the start. Most tests sign in through
 * LoginRepository.login2, which stores the session in AppPreferences. Each test then runs one call
 * and turns its listener callbacks into strings such as "success" or "failure <status> <message>"
 * for the assertions to compare. Callbacks arrive on the main looper or on OkHttp's threads, so
 * waitFor keeps idling the Robolectric main looper until the string is set or 20 seconds pass.
 */
package com.meldatec.mobile.cfc_companion_app.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.domain.metadata.ErrorMessage;
import com.meldatec.mobile.cfc_companion_app.domain.user.LoginResponse;
import com.meldatec.mobile.cfc_companion_app.domain.user.Profile;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;
import com.meldatec.mobile.cfc_companion_app.networking.leaderboard.LeaderboardApiCalls;
import com.meldatec.mobile.cfc_companion_app.networking.user.DeleteGoalCallback;
import com.meldatec.mobile.cfc_companion_app.networking.user.MetaData;
import com.meldatec.mobile.cfc_companion_app.networking.user.RefreshedUser;
import com.meldatec.mobile.cfc_companion_app.networking.user.RefreshedUserWrapper;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApi;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiCalls;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserModel;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import stubs.server.TestServer;

/** The networking layer's jobs against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class NetworkingTest {
    /**
     * The calls under test store tokens and the user here, and the assertions read them back.
     */
    private AppPreferences prefs;

    @Before
    public void startServer() {
        // start launches the server only once per JVM, so calling it in every @Before costs
        // little. reset then reseeds the data and ends the sessions left by earlier tests.
        TestServer.start();
        TestServer.reset();
        prefs = CfcAppBase.getSharedPrefsInstance();
    }

    /**
     * For the user without a campaign, getUser fails with status 1 and message noChallengeCase,
     * yet the user is still stored: sid 6, no campaign, and an open campaign with a non-empty
     * name.
     */
    @Test
    public void getUserWithoutCampaignStoresUserAndReportsNoChallenge() {
        logIn("olga@example.org", "olga-pass-1");

        assertEquals("failure 1 noChallengeCase", getUser(6));
        UserModel user = Networking.Companion.jsonToUserModel(prefs.getUser());
        assertEquals(6, user.getSid());
        assertNull(user.getCampaign());
        assertFalse(user.getOpenCampaign().getCampaignName().isEmpty());
    }

    @Test
    public void refreshUserLoginStoresNewTokensThatTheNextRequestSends() {
        logIn("carol@examplecorp.test", "carol-pass-1");
        // Both values are read before the refresh so the assertions can show that each one
        // changed.
        String jwt = prefs.getHeartRate();
        String refreshToken = prefs.getHeartBeatActive();

        Outcome refresh = new Outcome();
        new UserApiCalls().refreshUserLogin(refresh);
        refresh.await();
        assertEquals("success", refresh.result.get());
        assertNotEquals(jwt, prefs.getHeartRate());
        assertNotEquals(refreshToken, prefs.getHeartBeatActive());
        // The refresh token is stored with its Bearer prefix.
        assertTrue(prefs.getHeartBeatActive().startsWith("Bearer "));

        // The stand-in drops the old session token on refresh, so this only passes with the new one.
        assertEquals("success", getUser(1));
        UserModel user = Networking.Companion.jsonToUserModel(prefs.getUser());
        // getTeamId returns an Integer, so the expected value is boxed to make the call resolve to
        // assertEquals(Object, Object).
        assertEquals(10, user.getCampaign().getSid());
        assertEquals(Integer.valueOf(100), user.getTeamId());
        assertNotNull(user.getTeam());
    }

    @Test
    public void failingReplyReachesOnFailureWithItsCode() {
        logIn("olga@example.org", "olga-pass-1");
        // getUser runs first so the user is stored before the leaderboard call.
        getUser(6);

        // Nobody with sid 99 is on Olga's leaderboard: the stand-in answers 404.
        AtomicReference<String> result = new AtomicReference<>();
        // A 404 reaches onFailure, and the status the listener receives is -11 rather than the
        // HTTP code.
        new LeaderboardApiCalls().removeUserFromLeaderboard(6, 99, recordInto(result));
        waitFor(result);

        assertEquals("failure -11", result.get());
    }

    /**
     * A 200 reply with no entries is reported just like the 404 in the test above, with status
     * -11, so an empty page counts as a failure.
     */
    @Test
    public void aLeaderboardPagePastTheEndReachesOnFailure() {
        logIn("carol@examplecorp.test", "carol-pass-1");
        getUser(1);

        // The campaign leaderboard has far fewer than 99 pages: the stand-in answers 200 without entries.
        AtomicReference<String> result = new AtomicReference<>();
        new LeaderboardApiCalls().pageUpOrDown(1, 99, recordInto(result));
        waitFor(result);

        assertEquals("failure -11", result.get());
    }

    /**
     * Runs without signing in. storeSession and setSessionTokens are called directly with
     * hand-built successful responses whose only Set-Cookie is a bare name=value pair. Each call
     * stores the cookie value, with a Bearer prefix, where getHeartRate reads it.
     */
    @Test
    public void aSessionCookieWithoutAttributesIsStoredAtLoginAndRefresh() {
        LoginResponse login = new LoginResponse();
        login.setProfile(new Profile());
        login.getProfile().setId(1);
        new LoginRepository(new RetrofitProvider(new OkHttpClient(), prefs), prefs)
                .storeSession(Response.success(login, Headers.of("Set-Cookie", "jwtToken=abc")));
        assertEquals("Bearer abc", prefs.getHeartRate());

        // Outcome is fully qualified here because in this file the simple name Outcome means the
        // test's own listener class.
        RefreshedUserWrapper refreshed = new RefreshedUserWrapper(new RefreshedUser(1, "carol@examplecorp.test", null),
                new MetaData("refresh", new com.meldatec.mobile.cfc_companion_app.networking.user.Outcome(200, "OK", null)));
        Networking.Companion.setSessionTokens(Response.success(refreshed, Headers.of("Set-Cookie", "jwtToken=def")));
        assertEquals("Bearer def", prefs.getHeartRate());
    }

    /**
     * Calls DeleteGoalCallback.onResponse by hand with a success, so only the follow-up refresh
     * talks to the backend. reset has ended the session, and the listener ends with failure 400
     * ERROR.
     */
    @Test
    public void aRefreshThatFailsAfterADeletedGoalReachesOnFailure() {
        logIn("carol@examplecorp.test", "carol-pass-1");
        getUser(1);
        // Ends Carol's session, so the refresh that follows the deletion gets 401.
        TestServer.reset();

        // The deletion's successful answer, as Retrofit hands it to the callback.
        Outcome outcome = new Outcome();
        new DeleteGoalCallback(outcome).onResponse(
                UserApi.INSTANCE.getRetrofitService().deleteGoalFor(1, 1), Response.success(null));
        outcome.await();

        assertEquals("failure 400 ERROR", outcome.result.get());
    }

    @Test
    public void refreshingNotificationsOfAUserWithoutCampaignReachesOnFailure() {
        logIn("olga@example.org", "olga-pass-1");
        getUser(6);

        Outcome outcome = new Outcome();
        new UserApiCalls().refreshNotifications(outcome);
        outcome.await();

        // For the user without a campaign, the notification refresh ends in onFailure with 404 and
        // the message OH NO.
        assertEquals("failure 404 OH NO", outcome.result.get());
    }

    /**
     * login2 receives the Authorization value built by Credentials.basic. The helper fails on an
     * error callback or on no reply, so later steps can count on a successful sign-in.
     */
    private void logIn(String email, String password) {
        AtomicReference<String> result = new AtomicReference<>();
        new LoginRepository(new RetrofitProvider(new OkHttpClient(), prefs), prefs)
                .login2(Credentials.basic(email, password), new LoginRepository.LoginCallback() {
                    @Override public void onStarted() {}
                    @Override public void onSuccess() { result.set("success"); }
                    @Override public void onError(int errorCode, ErrorMessage errorMessage) { result.set("error " + errorCode); }
                });
        waitFor(result);
        assertEquals("success", result.get());
    }

    /**
     * Runs getUser for the given sid and blocks until its listener fires. It returns "success" or
     * "failure <status> <message>".
     */
    private static String getUser(int sid) {
        Outcome outcome = new Outcome();
        new UserApiCalls().getUser(sid, outcome);
        outcome.await();
        return outcome.result.get();
    }

    /** Runs the main looper until the reply has arrived (the calls answer on it or on OkHttp's threads). */
    private static void waitFor(AtomicReference<String> result) {
        // The 20-second limit ends the loop, and the assertNotNull below then fails with "no
        // reply" instead of hanging the run.
        long deadline = System.currentTimeMillis() + 20_000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            // Each pass runs the tasks queued on the main looper, where callbacks posted to the
            // main thread execute. The 5 ms sleep gives OkHttp's threads time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test at once.
                throw new AssertionError(e);
            }
        }
        assertNotNull("no reply", result.get());
    }

    /** A leaderboard listener that records "success" or "failure <status>" into result. */
    private static LeaderboardApiCalls.LeaderboardListener recordInto(AtomicReference<String> result) {
        return new LeaderboardApiCalls.LeaderboardListener() {
            @Override public void onStarted() {}
            @Override public void onSuccess() { result.set("success"); }
            @Override public void onFailure(int status, String errorMessage) { result.set("failure " + status); }
        };
    }

    /**
     * Stays null until a final callback fires, which is what await polls for. onStarted records
     * nothing, so it never ends the wait.
     */
    private static final class Outcome implements UserApiCalls.UserListener {
        final AtomicReference<String> result = new AtomicReference<>();

        @Override public void onStarted() {}
        @Override public void onSuccess() { result.set("success"); }
        @Override public void onFailure(int status, String errorMessage) { result.set("failure " + status + " " + errorMessage); }

        void await() { waitFor(result); }
    }
}
