/*
 * Holds the library's application context in a lazily created singleton and starts listening for
 * connectivity changes once initialize() accepts a context. Other classes read the context through
 * getContext(), so initialize() has to run before any of them.
 */
package com.belnovel.mobile;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class BelnovelMobile {
    private static final DebugLog LOG = new DebugLog(true);

    private Context context = null;

    private BelnovelMobile(){ }

    public static Context getContext() {
        return getInstance().context;
    }

    /**
     * Logs an error when no context has been stored yet but still returns the instance, so
     * getContext() then yields null.
     */
    private static synchronized BelnovelMobile getInstance() {
        if (InstanceHolder.INSTANCE.context == null){
            LOG.error("Context can't be NULL! Call BelnovelMobile.initialize()");
        }
        return InstanceHolder.INSTANCE;
    } // end getInstance

    public static void initialize(Context context) {
        if (context == null) {
            LOG.error("BelnovelMobile.initialize() was passed a null context!");
        }else if (context instanceof Activity) {
            LOG.error("BelnovelMobile.initialize() was passed an Activity context instead of an application context!");
        }else if (context instanceof Service) {
            LOG.error("BelnovelMobile.initialize() was passed a Service context instead of an application context!");
        }else {
            InstanceHolder.INSTANCE.context = context;
            // Each accepted call registers one more ConnectivityReceiver for connectivity
            // broadcasts.
            ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, filter);
        }
    }

    private static class InstanceHolder {
        private static final BelnovelMobile INSTANCE = new BelnovelMobile();
    }

}
