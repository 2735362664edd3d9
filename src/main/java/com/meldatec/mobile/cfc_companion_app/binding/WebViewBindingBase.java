/*
 * Abstract base binding for a layout made of a root ConstraintLayout and a WebView, storing both
 * as public final fields set once in the constructor.
 */
package com.meldatec.mobile.cfc_companion_app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBindingBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Filled by the subclass from the layout's webview id.
   */
  @NonNull
  public final WebView webview;

  protected WebViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.webview = webview;
  }
}
