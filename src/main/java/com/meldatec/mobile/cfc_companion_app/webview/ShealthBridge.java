package com.meldatec.mobile.cfc_companion_app.webview;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.d_2;

import com.meldatec.mobile.cfc_companion_app.fragments.dialog.ConnectSamsungHealthDialog;

public class ShealthBridge {
    d_2 fragmentManager;

    public ShealthBridge(d_2 fragmentManager){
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
        i.a.a.d("Syncing SHealth Dialog");
        ConnectSamsungHealthDialog shealthDialog = new ConnectSamsungHealthDialog();
        shealthDialog.show(fragmentManager.x(), "SHealth");
    }
}
