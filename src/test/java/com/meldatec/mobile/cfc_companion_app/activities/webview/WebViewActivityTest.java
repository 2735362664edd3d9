package com.meldatec.mobile.cfc_companion_app.activities.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belnovel.mobile.SessionConfig;
import com.belnovel.mobile.SessionManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity;
import com.meldatec.mobile.cfc_companion_app.domain.user.BelnovelDevice;
import com.meldatec.mobile.cfc_companion_app.fragments.dialog.ConnectSamsungHealthDialog;
import com.meldatec.mobile.cfc_companion_app.network.api.UserApi2;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApi;
import com.meldatec.mobile.cfc_companion_app.networking.user.UserApiService;
import com.meldatec.mobile.cfc_companion_app.webview.ShealthBridge;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import stubs.server.TestServer;

/** The page does not run under Robolectric: the tests call the WebViewClient as the engine would. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private AppPreferences prefs;

    @Before
    public void signIn() {
        TestServer.start();
        TestServer.reset();
        prefs = WebTestSupport.signIn("carol@examplecorp.test", "carol-pass-1");
        WebTestSupport.startFirebase();
        // The push-token check on resume runs for English only; Firebase has no token to give here.
        prefs.setClientLanguage("nl_NL");
    }

    private WebViewActivity open(String path) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WebViewActivity.class);
        if (path != null) intent.putExtra("path", path);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePathWithTheSessionCookiesAndProxiesApiCallsWithTheSession() throws IOException {
        WebViewActivity activity = open("team");
        String client = prefs.getClientUrl();
        assertEquals(client + "/#/team", shadowOf(activity.webView).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(client);
        assertTrue(cookies, cookies.contains("jwtToken=" + prefs.getHeartRate().substring(7)));
        assertTrue(cookies, cookies.contains("XSRF-TOKEN=" + prefs.getHeartBeat()));

        // The page asks for another user's record: the proxy first refreshes the session (the last
        // refresh is long past), then sends the request for the signed-in user with the new
        // session's headers (the stand-in answers 401 without them, and to the old token).
        String jwt = prefs.getHeartRate();
        WebResourceResponse reply = activity.viewClient.shouldInterceptRequest(activity.webView, get(client + "/v1/users/999"));
        String body = new String(reply.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("carol@examplecorp.test"));
        assertNotEquals(jwt, prefs.getHeartRate());
    }

    @Test
    public void proxiedApiCallsKeepTheirQueryAndTheirStatus() throws IOException {
        WebViewActivity activity = open("team");
        String client = prefs.getClientUrl();

        // The minutes of Carol's challenge (campaign 10), asked with the page's user segment: the
        // proxy puts in the signed-in user and keeps the query (the stand-in refuses without it).
        WebResourceResponse minutes = activity.viewClient.shouldInterceptRequest(activity.webView, get(client + "/v1/users/999/totalminutes?campaignId=10"));
        String body = new String(minutes.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"totalMinutes\":75"));

        // Another challenge's minutes are refused, and the page is told so.
        WebResourceResponse refused = activity.viewClient.shouldInterceptRequest(activity.webView, get(client + "/v1/users/" + prefs.getUserSid() + "/totalminutes?campaignId=20"));
        assertEquals(403, refused.getStatusCode());
    }

    @Test
    public void thePagesLogoutReturnsToLogin() {
        WebViewActivity activity = open(null);
        assertEquals(prefs.getClientUrl() + "/#/joinChallenge", shadowOf(activity.webView).getLastLoadedUrl());

        activity.viewClient.shouldInterceptRequest(activity.webView, get(prefs.getClientUrl() + "/v1/auth/logout/me"));

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void thePagesSyncShealthOpensTheConnectDialogWhichStartsTheLinkedDevicesSession() throws IOException {
        BelnovelDevice linked = linkDevice();
        WebViewActivity activity = open(null);

        ((ShealthBridge) shadowOf(activity.webView).getJavascriptInterface("Interceptor")).syncShealth("{}");
        shadowOf(Looper.getMainLooper()).idle();

        ConnectSamsungHealthDialog dialog = (ConnectSamsungHealthDialog) activity.getSupportFragmentManager().findFragmentByTag("SHealth");
        SessionConfig expected = new SessionConfig(linked.getOrganizationId(), linked.getBelnovelId(), linked.getAccessToken());
        WebTestSupport.waitFor(() -> expected.equals(SessionManager.getInstance().reloadSession()));
        // Samsung Health is not installed here: the dialog says so, and Continue opens its store page.
        assertEquals(activity.getString(R.string.samsung_sync_shealth_not_installed), ((TextView) dialog.getView().findViewById(R.id.device_welcome_text)).getText().toString());
        dialog.getView().findViewById(R.id.continue_action_btn).performClick();
        assertEquals("market://details?id=com.sec.android.app.shealth", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void opensThePathForAnEnglishUser() {
        prefs.setClientLanguage("en_US");
        WebViewActivity activity = open("notifications");
        assertEquals(prefs.getClientUrl() + "/#/notifications", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void aTokenChangedWhileSignedOutReachesTheServerAtTheNextWebScreen() {
        prefs.setClientLanguage("en_US");
        prefs.setFcmToken("push-token-1").setFcmTokenSent(true);
        // Firebase's token has changed since: its store (firebase-iid's Store, made with the
        // instance, and which clears what it finds on first use) holds the new one.
        FirebaseInstanceId.getInstance();
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + context.getString(R.string.gcm_defaultSenderId) + "|*", "push-token-2").commit();

        open(null);
        // The upload stores the token it sends to POST /v1/users/{id}/iid (the stand-in keeps it but
        // has no read of it); a failed call would clear the sent mark.
        assertEquals("push-token-2", prefs.getFcmToken());
        assertTrue(prefs.isFcmTokenSent());
    }

    @Test
    public void thePagesRemoveShealthLeavesNoDeviceLinked() throws IOException {
        linkDevice();
        WebViewActivity activity = open(null);

        ((ShealthBridge) shadowOf(activity.webView).getJavascriptInterface("Interceptor")).removeShealth("{}");

        UserApiService api = UserApi.INSTANCE.getRetrofitService();
        int sid = Integer.parseInt(prefs.getUserSid());
        WebTestSupport.waitFor(() -> {
            try {
                return !api.checkBelnovelSyncStatus(sid).execute().body().getSyncStatus();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("com.belnovel.mobile.shealth.removeSHealthSubscriptions", shadowOf(activity.getApplication()).getNextStartedService().getAction());
    }

    /** A device linked earlier, as the dialog's Continue links one. */
    private BelnovelDevice linkDevice() throws IOException {
        BelnovelDevice device = new BelnovelDevice();
        device.setDeviceName("Samsung SM-G960U");
        device.setDeviceId("android-1");
        UserApi2 api = WebTestSupport.retrofitProvider().createAuthenticatedService(UserApi2.class);
        return api.updateBelnovelDevice(prefs.getUserSid(), device).execute().body().getBelnovelDevice();
    }

    private static WebResourceRequest get(final String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
