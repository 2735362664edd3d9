/*
 * Hosts the web client in a WebView and sends the user to the tutorial or login screen when
 * needed. It also fetches the client's GET API calls itself through OkHttp, so it can refresh the
 * session and retry. onCreate runs the component's inject, picks a next screen from the launch and
 * login flags, binds views, and installs the WebViewClient and WebChromeClient before configuring
 * settings and cookies. shouldInterceptRequest runs on a WebView background thread, so
 * interceptApiRequest and refreshSession post UI work with runOnUiThread. The preferences object
 * is the shared state: tokens, client URL, user sid and timestamps are read and written by the
 * cookie, refresh and reload methods.
 */
package com.meldatec.mobile.cfc_companion_app.activities.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.R;
import com.meldatec.mobile.cfc_companion_app.activities.login.LoginActivity;
import com.meldatec.mobile.cfc_companion_app.activities.tutorial.TutorialActivity;
import com.meldatec.mobile.cfc_companion_app.base.BaseActivity;
import com.meldatec.mobile.cfc_companion_app.webview.ShealthBridge;
import com.meldatec.mobile.cfc_companion_app.domain.user.LoginResponse;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;
import com.meldatec.mobile.cfc_companion_app.network.LoginRepository;
import com.meldatec.mobile.cfc_companion_app.network.api.UserApi2;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import timber.log.Timber;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.progress_spinner_container)
    FrameLayout spinner;

    @BindView(R.id.progress_spinner)
    ImageView spinnerGif;

    public LoginRepository userRepository;
    public Retrofit retrofit;
    public OkHttpClient httpClient;
    public AppPreferences sessionManager;
    /**
     * Set when the user confirms leaving in the back-press dialog, and reset to false on every
     * resume.
     */
    boolean exitConfirmed;
    /**
     * Hash route opened after the client URL. The starting intent's "path" extra replaces it when
     * present.
     */
    String startPath = "joinChallenge";

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Request buildRequest(String url) {
        // Plain GET for the URL that adds no headers of its own.
        return new Request.Builder()
                .url(url)
                .build();
    }

    /**
     * True when the URI's host matches, ignoring case, either the stored client URL's host or the
     * Retrofit base URL's host. A null URI or a URI without a host gives false. A null retrofit
     * only skips the second check.
     */
    private boolean isApiHost(Uri uri) {
        String host = uri != null ? uri.getHost() : null;
        if (host == null) {
            return false;
        }
        String clientHost = Uri.parse(sessionManager.getClientUrl()).getHost();
        if (host.equalsIgnoreCase(clientHost)) {
            return true;
        }
        return retrofit != null && host.equalsIgnoreCase(retrofit.baseUrl().host());
    }

    private void openPdf(String url) {
        // Hands the URL to any installed app that views application/pdf. If none exists, the
        // failure is only logged and the user sees nothing.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setDataAndType(uri, "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "No application available to open pdf");
        }
    }

    /**
     * Fetches an API URL itself and returns the result to the WebView, or returns null so the
     * WebView loads the URL normally. Steps run in order: refresh if stale, rewrite the user
     * segment, call, then refresh and retry once on an auth failure. Any exception, network errors
     * included, gives null.
     */
    private WebResourceResponse interceptApiRequest(String url, WebResourceRequest request) {
        // Refresh the session when the last refresh is older than 1,190 seconds
        if (System.currentTimeMillis() - sessionManager.getTokenRefreshTimer() > 1190000) {
            refreshSession();
        }

        // Only proxy GET requests, skipping avatar requests
        if (request.getMethod().contains("GET") && !url.contains("avatars")) {
            try {
                String mimeType = "application/json";

                // Replace the user segment in the url with the current user's sid
                Uri uri = Uri.parse(url);

                String userPath = uri.getEncodedPath();
                if (userPath.contains("/v1/users")) {
                    if (!userPath.contains("/v1/users/" + sessionManager.getUserSid())) {

                        String[] pathSegments = uri.getEncodedPath().split("/");
                        // Needs at least four split elements, so /v1/users, which has three,
                        // passes through unchanged.
                        if (pathSegments.length - 1 >= 3) {
                            pathSegments[3] = sessionManager.getUserSid();
                            StringBuilder sb = new StringBuilder(uri.getScheme() + "://" + uri.getEncodedAuthority());
                            for (String seg : pathSegments) {
                                if (!seg.isEmpty()) {
                                    sb.append("/").append(seg);
                                }
                            }
                            if (uri.getEncodedQuery() != null) {
                                sb.append("?").append(uri.getEncodedQuery());
                            }
                            url = sb.toString();
                        }
                    }
                }

                Response responseClient = null;
                okhttp3.Request okRequest = buildRequest(url);
                responseClient = httpClient.newCall(okRequest).execute();

                // The body is read once into a string because an OkHttp body can be consumed only
                // once. The three flags below search that text.
                String body = responseClient.body().string();
                int responseCode = responseClient.code();
                boolean successful = responseClient.isSuccessful();
                boolean notAuthenticated = body.contains("authenticate");
                boolean expired = body.contains("JwtTokenExpiration");

                String refreshBody = null;

                // A successful /v1 response asking to authenticate means the session must be refreshed
                if ( url.contains("/v1") && successful && notAuthenticated && !sessionManager.getAuthToken().isEmpty()) {
                    Timber.d("Not authenticated");
                    // Refresh token and re-make request
                    if (refreshSession()) {
                        Timber.d("Re-making call");
                        responseClient = httpClient.newCall(buildRequest(url)).execute();
                        refreshBody = responseClient.body().string();
                    } else {
                        return null;
                    }
                } else if (successful || !expired) {
                    if (responseCode >= 500) return null;
                } else {
                    Timber.d("JWT Token Expired");
                    if (refreshSession()) {
                        Timber.d("Re-making call");
                        responseClient = httpClient.newCall(buildRequest(url)).execute();
                        refreshBody = responseClient.body().string();
                    } else {
                        return null;
                    }
                }

                InputStream stream;

                // refreshBody is set only after a retry, and responseClient then points at the
                // retried response. The page therefore gets the retried body, status and headers
                // together.
                if (refreshBody != null) {
                    stream = new ByteArrayInputStream(refreshBody.getBytes());
                } else {
                    stream = new ByteArrayInputStream(body.getBytes());
                }

                if (stream.available() >= 0) {
                    // Content type and encoding come from the response headers, falling back to
                    // application/json and utf-8. An empty status message is replaced by the
                    // numeric code, because WebResourceResponse rejects an empty reason phrase. No
                    // other headers are passed on.
                    String reason = responseClient.message();
                    return new WebResourceResponse(responseClient.header("content-type", mimeType),
                            responseClient.header("content-encoding", "utf-8"), responseClient.code(),
                            reason.isEmpty() ? String.valueOf(responseClient.code()) : reason,
                            new HashMap<String, String>(), stream);
                }
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }


    /**
     * Attempts to refresh the session.
     */
    private boolean refreshSession() {
        // Sends the stored heartbeat value, XSRF token and app instance id to the refresh endpoint
        // with a synchronous execute. Its only callers are on the request-interception path, off
        // the main thread.
        String jwt = sessionManager.getHeartBeatActive();
        String xsrf = sessionManager.getXsrfToken();
        String notificationToken = sessionManager.getAppInstanceId();

        UserApi2 authApi = retrofit.create(UserApi2.class);
        try {
            retrofit2.Response<LoginResponse> response = authApi.refreshLogin(jwt, xsrf, notificationToken).execute();
            if (response.isSuccessful()) {
                // The stored timestamp is what the staleness check in interceptApiRequest compares
                // against. Cookies are rewritten on the UI thread because configureCookies uses
                // the WebView.
                userRepository.storeSession(response);
                sessionManager.setTokenRefreshTimer(System.currentTimeMillis());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        configureCookies();
                    }
                });

                return true;
            }

            // Only codes of 500 and up show a toast and send the user back to login. Other
            // failures just return false, and interceptApiRequest's retry branches then return
            // null.
            final int code = response.code();
            if (code >= 500) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WebViewActivity.this, "Error getting data, try again later", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(WebViewActivity.this, LoginActivity.class));
                        finish();
                    }
                });
            }
            return false;
        } catch (IOException e) {
            Timber.e(e, "Error making refresh call in webview");
            return false;
        }
    }

    public WebChromeClient chromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int progress) {
            // With client URL C, a page at C/ or one containing /#/_=_ is redirected to C/#/ plus
            // startPath, for example C/#/joinChallenge. Reaching the web login route stops loading
            // and opens the native login screen unless the activity is already finishing.
            // Otherwise the spinner hides at progress 100.
            if (view.getUrl() != null && (view.getUrl().equals(sessionManager.getClientUrl() + "/") || view.getUrl().contains("/#/_=_"))) {
                view.loadUrl(sessionManager.getClientUrl() + "/#/" + startPath);
            }

            if (view.getUrl() != null && view.getUrl().contains("#/login")) {
                spinner.setVisibility(View.GONE);
                webView.stopLoading();
                if (!isFinishing()) {
                    openActivity(LoginActivity.class, true);
                }
            } else if (progress == 100) {
                spinner.setVisibility(View.GONE);
            }
        }
    };

    private void syncCookies() {
        // Adds the XSRF-TOKEN= name when the stored value lacks it. An auth token without
        // jwtToken= has its first seven characters dropped before the name is prefixed, so a
        // non-empty token shorter than seven characters makes substring throw. An empty token
        // gives an empty cookie string.
        String cookieOne = sessionManager.getXsrfToken().contains("XSRF-TOKEN=") ? sessionManager.getXsrfToken() : "XSRF-TOKEN=" + sessionManager.getXsrfToken();
        String cookieTwo;

        if (sessionManager.getAuthToken().contains("jwtToken=")) {
            cookieTwo = sessionManager.getAuthToken();
        } else if (!sessionManager.getAuthToken().isEmpty()){
            cookieTwo = "jwtToken=" + sessionManager.getAuthToken().substring(7);
        } else {
            cookieTwo = "";
        }

        CookieManager.getInstance().setCookie(sessionManager.getClientUrl(), cookieOne);
        CookieManager.getInstance().setCookie(sessionManager.getClientUrl(), cookieTwo);
    }

    public void reloadWebView() {
        // Stamps the refresh timer, so a loadHomePage call within the next 50 seconds won't reload
        // again.
        webView.reload();
        sessionManager.setRefreshTimer(System.currentTimeMillis());
    }

    /**
     * Loads the start route when nothing is loaded yet. It reloads when the last stamp is over
     * 50,000 ms old, and otherwise returns without touching the timer. Example: stamped at t, a
     * resume at t+30 s leaves the page alone, while one at t+60 s reloads and stamps again.
     */
    public void loadHomePage() {
        long currentTimer = System.currentTimeMillis();
        long refreshTimer = currentTimer - sessionManager.getRefreshTimer();

        if (webView.getUrl() == null || webView.getUrl().isEmpty()) {
            webView.loadUrl(sessionManager.getClientUrl() + "/#/" + startPath);
        } else if (refreshTimer > 50000){
            webView.reload();
        } else {
            return;
        }

        sessionManager.setRefreshTimer(System.currentTimeMillis());
    }

    public void configureCookies() {
        // On Lollipop and later, third-party cookies are allowed for this WebView and the store is
        // flushed. Older versions clear all cookies and enable cookie acceptance. Either way,
        // syncCookies then writes the session cookies from the stored tokens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            CookieManager.getInstance().flush();
        } else {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().setAcceptCookie(true);
        }

        syncCookies();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebView configureWebView(WebView webView) {
        // Exposes a ShealthBridge to page JavaScript as Interceptor. It enables JavaScript, DOM
        // storage, file access and the app cache in the cache directory, sets a fixed user agent,
        // and returns the same WebView.
        webView.addJavascriptInterface(new ShealthBridge(this), "Interceptor");

        webView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("native-android-app");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);

        return webView;
    }

    public WebViewClient viewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String urlRequest = request.getUrl().toString();

            // Main-frame loads whose URL contains faq or privacy are handed to a PDF viewer.
            // Returning null still lets the WebView continue its own load.
            if( request.getUrl() != null && request.isForMainFrame() && (urlRequest.contains("faq") || urlRequest.contains("privacy")) ) {
                openPdf(urlRequest);
                return null;
            }

            // Only the last 12 characters are searched. A URL ending in /logout/me matches, but
            // /logout/me?next=1 does not, because its tail is ut/me?next=1.
            int length = urlRequest.length();
            String url = urlRequest.substring(Math.max(0, length - 12));

            if (url.contains("/logout/me")) {
                Timber.d("Log out requested");
                // Clears the heartbeat and heart-rate values, marks the user logged out and resets
                // the FCM-sent flag. onCreate's checks then send any later non-first launch to
                // login.
                sessionManager.setHeartBeatActive("");
                sessionManager.setHeartRate("");
                sessionManager.markLoggedOut();
                sessionManager.setFcmTokenSent(false);
                WebViewActivity.this.openActivity(LoginActivity.class, true);
                return null;
            }

            // Proxy API calls that carry no redirect_uri
            if (urlRequest.contains("/v1") && !urlRequest.contains("redirect_uri=") && isApiHost(request.getUrl())) {
                return interceptApiRequest(urlRequest, request);
            }

            return super.shouldInterceptRequest(view, request);
        }
    };


    @Override
    public void onBackPressed() {
        // At history index 0 or 1, a press opens a confirmation dialog, and only its OK button
        // performs the default back action. If exitConfirmed is already true, such a press does
        // nothing. Deeper in history the page goes back, and if it can't, the default runs. A null
        // webView ignores the press.
        if (webView != null) {
            if (webView.copyBackForwardList().getCurrentIndex() <= 1) {
                if (!exitConfirmed) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage(R.string.leaving_app_message);
                    builder.setPositiveButton(getString(R.string.ok_btn_label), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            exitConfirmed = true;
                            WebViewActivity.super.onBackPressed();
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel_btn_label), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            exitConfirmed = false;
                        }
                    });
                    builder.show();
                }
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first because the launch checks below read sessionManager.
        DaggerWebViewComponent.Builder builder = DaggerWebViewComponent.builder();
        builder.appComponent(CfcAppBase.from(this).getAppComponent());
        builder.build().inject(this);

        Class next;

        // Launched before and logged in stays here. Any first launch goes to the tutorial whatever
        // the login state. Otherwise the user goes to login. Setup continues after openActivity,
        // so the layout and WebView are built in every case.
        if(!sessionManager.isFirstLaunch() && sessionManager.isUserLoggedIn()){
            next = null;
            Log.v("AppLaunchedAndLogged", "True");
        } else if(sessionManager.isFirstLaunch() || sessionManager.isUserLoggedIn()){
            next = TutorialActivity.class;
            Log.v("AppNotLaunchedNotLogged", "True");
        } else {
            next = LoginActivity.class;
            Log.v("AppLaunchedNotLogged", "True");
        }

        if(next != null){
            openActivity(next, true);
        }

        setContentView(R.layout.activity_content_webview);
        ButterKnife.bind(this);

        Intent starter = getIntent();
        // The extra replaces the start route before any load, since loadHomePage and the chrome
        // client both read startPath.
        String initialPath = starter.getStringExtra("path");
        if (initialPath != null) {
            startPath = initialPath;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.border_grey));
        }

        // The spinner shown below stays until the chrome client sees progress 100 or the login
        // route.
        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);
        configureWebView(webView);
        configureCookies();
        spinner.setVisibility(View.VISIBLE);
        DrawableImageViewTarget target = new DrawableImageViewTarget(spinnerGif);
        Glide.with(this)
                .load(R.raw.spinner)
                .into(target);
    }

    @Override
    protected void onResume() {
        super.onResume();

        exitConfirmed = false;

        // When isLoggedIn returns false, the no-internet dialog is shown instead of loading the
        // page.
        if(isLoggedIn()) {

            loadHomePage();

            // Only client languages starting with en send the current Firebase token, and only
            // when it differs from the stored one. The length check keeps substring from throwing
            // on values shorter than two characters.
            if (sessionManager.getClientLanguage().length() >= 2 && sessionManager.getClientLanguage().substring(0, 2).equals("en")) {
                String fcmToken = FirebaseInstanceId.getInstance().getToken();
                if (fcmToken != null && !fcmToken.equals(sessionManager.getFcmToken())) {
                    userRepository.sendFcmToken(this);
                }
            }
        }
        else{
            showNoInternetDialog();
        }
    }
}
