/*
 * Declares the single injection entry point that DaggerWebViewComponent implements for
 * WebViewActivity.
 */
package com.meldatec.mobile.cfc_companion_app.activities.webview;

public interface WebViewComponent {
    void inject(WebViewActivity activity);
}
