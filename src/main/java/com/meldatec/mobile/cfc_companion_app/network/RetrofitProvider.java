/*
 * Builds Retrofit services against the configured server, either on the shared OkHttp client as it
 * is or on a copy that stamps each request with stored authorization and XSRF values. Both
 * builders use the Jackson converter and post callbacks to the main looper. Every createService or
 * createAuthenticatedService call builds a fresh Retrofit, and for the authenticated one a fresh
 * client copy.
 */
package com.meldatec.mobile.cfc_companion_app.network;

import android.os.Handler;
import android.os.Looper;

import com.meldatec.mobile.cfc_companion_app.AppConfig;
import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import retrofit2.Retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitProvider {
    private OkHttpClient httpClient;
    private AppPreferences prefs;

    public RetrofitProvider(OkHttpClient httpClient, AppPreferences prefs) {
        this.httpClient = httpClient;
        this.prefs = prefs;
    }

    private Retrofit authenticatedRetrofit() {
        // newBuilder shares the base client's pool and settings. The added interceptor reads the
        // header values from the app-wide preferences at each request, not from the prefs field,
        // so values changed later are picked up by requests made afterwards.
        OkHttpClient authClient = httpClient.newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .addHeader("Authorization", CfcAppBase.getPrefs().getAuthorization())
                                .addHeader("X-XSRF-TOKEN", CfcAppBase.getPrefs().getXsrfToken())
                                .addHeader("User-Agent", "native-android-app")
                                .build();

                        return chain.proceed(request);
                    }
                })
                .build();

        Retrofit.Builder builder = new Retrofit.Builder();

        // Retrofit needs a base URL ending in '/'. Because the API paths start with '/', they
        // resolve from the host root, and any path in the server URL is dropped.
        builder.baseUrl(AppConfig.server("https://service.example") + "/");
        builder.addConverterFactory(JacksonConverterFactory.create());
        // Callbacks on the main thread, as Retrofit does on a device (its Android platform is
        // picked only on Dalvik).
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        builder.client(authClient);
        return builder.build();
    }

    private Retrofit plainRetrofit() {
        // These are only logs; the stored domain name does not affect the base URL here.
        Timber.d("THE DOMAIN IS %s", prefs.getDomainName());
        Timber.d("THE REAL DOMAIN IS %s", AppConfig.server("https://service.example"));

        Retrofit.Builder builder = new Retrofit.Builder();

        builder.baseUrl(AppConfig.server("https://service.example") + "/");
        builder.addConverterFactory(JacksonConverterFactory.create());
        // Callbacks on the main thread, as Retrofit does on a device (its Android platform is
        // picked only on Dalvik).
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        builder.client(httpClient);
        return builder.build();
    }

    /**
     * Adds none of the auth headers, so callers such as login2 must pass credentials as
     * parameters.
     */
    public <T> T createService(Class<T> apiClass) {
        return plainRetrofit().create(apiClass);
    }

    public <T> T createAuthenticatedService(Class<T> apiClass) {
        return authenticatedRetrofit().create(apiClass);
    }
}
