package com.meldatec.mobile.cfc_companion_app.activities.registration;

import com.meldatec.mobile.cfc_companion_app.AppConfig;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public class RetrofitModule {

    /**
     * Builds a new Retrofit on every call from AppConfig.BASE_URL, the given client and factory.
     */
    Retrofit provideRetrofit(OkHttpClient httpClient, Converter.Factory factory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(AppConfig.BASE_URL);
        builder.client(httpClient);
        builder.addConverterFactory(factory);

        return builder.build();
    }

}
