/*
 * onCreate sets the static instance, appContext and preferences, then initializes the Belnovel
 * library. All the static preference getters read the same field and return the same
 * AppPreferences, so they give null until onCreate has run. get, getDi and from each cast a
 * context's application context to this class. The dependency graph is built on first use.
 */
package com.meldatec.mobile.cfc_companion_app;

import android.app.Application;
import android.content.Context;

import com.belnovel.mobile.BelnovelMobile;
import com.meldatec.mobile.cfc_companion_app.di.AppComponent;
import com.meldatec.mobile.cfc_companion_app.di.AppContextModule;
import com.meldatec.mobile.cfc_companion_app.di.DaggerAppComponent;
import com.meldatec.mobile.cfc_companion_app.prefs.AppPreferences;

/**
 * The application: holds the one AppPreferences that the whole app reads and writes, under each
 * of the names its callers use.
 */
public class CfcAppBase extends Application {
    public static CfcAppBase instance;
    public static Context appContext;

    private static AppPreferences preferences;
    private boolean pendingSampleDeepLink;
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // The preferences exist before BelnovelMobile.initialize is called.
        preferences = new AppPreferences(appContext);
        BelnovelMobile.initialize(this);
    }

    public static AppPreferences getSharedPrefsInstance() {
        return preferences;
    }

    public static AppPreferences getPreferences() {
        return preferences;
    }

    public static AppPreferences getInstance() {
        return preferences;
    }

    public static AppPreferences getPrefs() {
        return preferences;
    }

    public static AppPreferences getSession() {
        return preferences;
    }

    public static CfcAppBase sharedInstance() {
        return instance;
    }

    public static CfcAppBase get(Context context) {
        // Works with any Context of this app, because each one shares the same application
        // context.
        return (CfcAppBase) context.getApplicationContext();
    }

    public static CfcAppBase getDi(Context context) {
        return get(context);
    }

    public static CfcAppBase from(Context context) {
        return get(context);
    }

    public AppComponent getAppComponent() {
        // Built on the first call and reused on every later one.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().appContextModule(new AppContextModule(this)).build();
        }
        return appComponent;
    }

    public void setPendingSampleDeepLink(boolean pending) {
        // Only stored here.
        pendingSampleDeepLink = pending;
    }
}
