package com.meldatec.mobile.cfc_companion_app.webview;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.meldatec.mobile.cfc_companion_app.fragments.dialog.ConnectSamsungHealthDialog;

import timber.log.Timber;

public class ShealthBridge {
    FragmentActivity fragmentManager;

    public ShealthBridge(FragmentActivity fragmentManager){
        this.fragmentManager = fragmentManager;
    }

    @JavascriptInterface
    public void removeShealth(String data){

    }

    /**
     * Called from page script through the WebView. The data argument is never read, and each call
     * shows a new dialog tagged "SHealth".
     */
    @JavascriptInterface
    public void syncShealth(String data){
        Timber.i("Syncing SHealth Dialog");
        ConnectSamsungHealthDialog shealthDialog = new ConnectSamsungHealthDialog();
        shealthDialog.show(fragmentManager.getSupportFragmentManager(), "SHealth");
    }
}
