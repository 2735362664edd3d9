/*
 * Looks up the WebView, the spinner container and the spinner image in a root view and stores them
 * in a WebViewActivity, failing at once on a missing id or wrong type. unbind clears them, and it
 * can succeed only once.
 */
package com.meldatec.mobile.cfc_companion_app.activities.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatec.mobile.cfc_companion_app.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.progress_spinner_container, "field 'spinner'", FrameLayout.class);
    target.spinnerGif = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'spinnerGif'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Nulling the target before clearing the views makes a second unbind throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.spinner = null;
    target.spinnerGif = null;
  }
}
