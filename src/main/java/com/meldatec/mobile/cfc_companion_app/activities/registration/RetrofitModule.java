package com.meldatec.mobile.cfc_companion_app.activities.registration;

import com.meldatec.mobile.cfc_companion_app.AppConfig;

import h.h_2;
import h.u;

import okhttp3.OkHttpClient;

public class RetrofitModule {

    /**
     * Builds a new u on every call from AppConfig.BASE_URL, the given client and factory.
     */
    u provideRetrofit(OkHttpClient httpClient, h_2.a factory) {
        u.b_2 builder = new u.b_2();
        builder.b(AppConfig.BASE_URL);
        builder.f(httpClient);
        builder.a(factory);

        return builder.d();
    }

}
