/*
 * Exposes two methods to page script running in a WebView: one removes the Samsung Health link,
 * and the other opens the connect dialog. Both depend on the held activity. Removal uses it to
 * reach the app component and build a network provider; sync uses its support fragment manager to
 * show the dialog.
 */
package com.meldatec.mobile.cfc_companion_app.webview;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.belnovel.mobile.shealth.SHealthManager;
import com.meldatec.mobile.cfc_companion_app.CfcAppBase;
import com.meldatec.mobile.cfc_companion_app.di.AppComponent;
import com.meldatec.mobile.cfc_companion_app.fragments.dialog.ConnectSamsungHealthDialog;
import com.meldatec.mobile.cfc_companion_app.network.RetrofitProvider;

import timber.log.Timber;

public class ShealthBridge {
    /**
     * Holds the hosting activity, which is used both to reach the app component and for its
     * support fragment manager.
     */
    FragmentActivity fragmentManager;

    public ShealthBridge(FragmentActivity fragmentManager){
        this.fragmentManager = fragmentManager;
    }

    /**
     * Called from page script through the WebView, data unread: unlinks the device on the server, as
     * the connect dialog's cancel does, and drops the Samsung Health subscriptions.
     */
    @JavascriptInterface
    public void removeShealth(String data){
        // A new RetrofitProvider is built from the component's client and user session, the same
        // inputs RetrofitProviderFactory takes.
        AppComponent component = CfcAppBase.get(fragmentManager).getAppComponent();
        ConnectSamsungHealthDialog.deleteBelnovelInfo(new RetrofitProvider(component.getHttpClient(), component.getUserSession()));
        SHealthManager.getInstance().removeAllSubscriptions();
    }

    /**
     * data is unread; each call shows a new connect dialog under the tag "SHealth".
     */
    @JavascriptInterface
    public void syncShealth(String data){
        Timber.i("Syncing SHealth Dialog");
        ConnectSamsungHealthDialog shealthDialog = new ConnectSamsungHealthDialog();
        shealthDialog.show(fragmentManager.getSupportFragmentManager(), "SHealth");
    }
}
