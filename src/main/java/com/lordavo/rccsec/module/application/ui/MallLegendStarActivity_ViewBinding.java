/*
 * Binds MallLegendStarActivity's WebView field to the layout view by id and type and clears it on
 * unbind; a missing or mistyped view fails at bind time, and a second unbind throws.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MallLegendStarActivity_ViewBinding implements Unbinder {
  private MallLegendStarActivity target;

  @UiThread
  public MallLegendStarActivity_ViewBinding(MallLegendStarActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallLegendStarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
