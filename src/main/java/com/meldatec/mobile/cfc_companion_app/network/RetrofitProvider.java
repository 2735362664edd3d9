package com.meldatec.mobile.cfc_companion_app.network;

import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import h.u;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitProvider {
    private OkHttpClient httpClient;
    private AppPreferences prefs;

    public RetrofitProvider(OkHttpClient httpClient, AppPreferences prefs) {
        this.httpClient = httpClient;
        this.prefs = prefs;
    }

    /**
     * Builds a new client and builder on every call, so each created service gets its own
     * interceptor.
     */
    private u authenticatedRetrofit() {
        OkHttpClient authClient = httpClient.newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Header values are read from CfcAppBase.getPrefs() at send time, not from
                        // the prefs field, so later token changes apply to existing services.
                        Request request = chain.request().newBuilder()
                                .addHeader("Authorization", CfcAppBase.getPrefs().getAuthorization())
                                .addHeader("X-XSRF-TOKEN", CfcAppBase.getPrefs().getXsrfToken())
                                .addHeader("User-Agent", "native-android-app")
                                .build();

                        return chain.proceed(request);
                    }
                })
                .build();

        u.b_2 builder = new u.b_2();

        builder.b("https://service.example/");
        builder.a(h.z.a.a.f());
        builder.f(authClient);
        return builder.d();
    }

    private u plainRetrofit() {
        // The stored domain name is only logged; both builders use the fixed base URL.
        i.a.a.b("THE DOMAIN IS %s", prefs.getDomainName());
        i.a.a.b("THE REAL DOMAIN IS %s", "https://service.example");

        u.b_2 builder = new u.b_2();

        builder.b("https://service.example/");
        builder.a(h.z.a.a.f());
        builder.f(httpClient);
        return builder.d();
    }

    /**
     * Services from here carry none of the headers added in authenticatedRetrofit.
     */
    public <T> T createService(Class<T> apiClass) {
        return plainRetrofit().b(apiClass);
    }

    public <T> T createAuthenticatedService(Class<T> apiClass) {
        return authenticatedRetrofit().b(apiClass);
    }
}
