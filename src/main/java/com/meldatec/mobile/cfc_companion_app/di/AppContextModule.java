/*
 * Keeps the application context taken from whatever context it is given, so the graph holds no
 * reference to a single screen.
 */
package com.meldatec.mobile.cfc_companion_app.di;

import android.content.Context;

public class AppContextModule {

    private final Context context;

    public AppContextModule(Context mContext) {
        this.context = mContext.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
