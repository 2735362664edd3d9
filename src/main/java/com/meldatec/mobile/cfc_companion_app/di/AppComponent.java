/*
 * Declares what the dependency graph hands out: the plain and authorized HTTP clients, the
 * Retrofit instance, the converter factory and the stored session. It also has two methods that
 * fill the fields of the contact-us and connect dialogs; DaggerAppComponent implements it.
 */
package com.meldatec.mobile.cfc_companion_app.di;

import com.meldatec.mobile.cfc_companion_app.fragments.dialog.ConnectSamsungHealthDialog;
import com.meldatec.mobile.cfc_companion_app.fragments.dialog.ContactUsDialogFragment;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

import retrofit2.Converter;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public interface AppComponent {
    OkHttpClient getAuthorizedClient();
    OkHttpClient getHttpClient();
    Retrofit getRetrofit();
    void injectContactUsDialog(ContactUsDialogFragment contactUsDialogFragment);
    Converter.Factory getRetrofitBuilder();
    AppPreferences getUserSession();

    void injectApiDialog(ConnectSamsungHealthDialog contactUsDialogFragment);
}
