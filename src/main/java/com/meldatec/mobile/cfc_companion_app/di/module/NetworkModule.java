/*
 * Builds the network pieces that the graph shares: a base client that tags every request with a
 * mobile platform header, an authorized client layered on it, a Jackson converter factory and a
 * logging interceptor. It also has two Retrofit builders that follow the same steps. Both builders
 * take the base URL from the session, so a null or unparsable URL makes Retrofit's baseUrl throw
 * while building.
 */
package com.meldatec.mobile.cfc_companion_app.di.module;

import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import retrofit2.Converter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Module holding common network requirements to make network calls.
 */
public class NetworkModule {
    // Adds an interceptor that attaches the session's auth tokens to server calls
    public OkHttpClient addAuthHeaders(final OkHttpClient cleanOkHttpClient, final AppPreferences session) {
        // newBuilder keeps the given client's interceptors and settings, so the result sends both
        // the platform header and these auth headers, and the given client is left unchanged.
        final OkHttpClient updatedClient = cleanOkHttpClient.newBuilder()
                .addInterceptor(chain -> {
                    // The session is read inside the interceptor, so each request takes the token
                    // values current at send time, not those present when the client was created.
                    final Request request = chain.request()
                            .newBuilder()
                            .addHeader("Authorization", session.getHeartRate())
                            .addHeader("X-XSRF-TOKEN", session.getHeartBeat())
                            .build();
                    return chain.proceed(request);
                }).build();
        return updatedClient;
    }

    // Builds a Retrofit instance on the given client (the one carrying auth interceptors)
    public Retrofit buildAuthRetrofit(final OkHttpClient okHttpClient, final Converter.Factory factory, final AppPreferences session) {
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(factory);
        builder.client(okHttpClient);
        builder.baseUrl(session.getClientUrl());

        return builder.build();
    }

    public Converter.Factory provideRetrofitBuilder() {
        return JacksonConverterFactory.create();
    }

    public HttpLoggingInterceptor provideLoggingInterceptor() {
        // BODY level logs headers and full bodies of both requests and responses.
        return new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    public OkHttpClient provideBaseClient(final HttpLoggingInterceptor loggingInterceptor) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Each outgoing request is copied with the platform header added before it proceeds down
        // the chain; the original request object is not modified.
        builder.addInterceptor(chain -> {
            Request request = chain.request();

            request = request.newBuilder()
                    .addHeader("X-Platform", "mobile")
                    .build();
            return chain.proceed(request);
        });

        return builder.build();
    }

    /**
     * The client passed in decides whether requests made through the result carry auth headers;
     * the component passes the base client.
     */
    public Retrofit buildRetrofit(final OkHttpClient okHttpClient, final Converter.Factory factory, final AppPreferences session) {
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(factory);
        builder.client(okHttpClient);
        builder.baseUrl(session.getClientUrl());

        return builder.build();
    }
}
