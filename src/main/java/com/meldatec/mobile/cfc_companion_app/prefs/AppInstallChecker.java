/*
 * Answers two yes-or-no questions about the device from a Context: whether a network is connected
 * right now, and whether one fixed package is installed; both methods are static and keep no
 * state.
 */
package com.meldatec.mobile.cfc_companion_app.prefs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks of the device's state: network connectivity and installed apps.
 */
public class AppInstallChecker {
    static final String SHEALTH_PACKAGE = "com.sec.android.app.shealth";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network instead of throwing.
        NetworkInfo activeNetwork = manager == null ? null : manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isSHealthInstalled(Context context) {
        try {
            // Only the lookup's outcome matters: the returned info is discarded, and its
            // NameNotFoundException is what reports the package as absent.
            context.getPackageManager().getPackageInfo(SHEALTH_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
