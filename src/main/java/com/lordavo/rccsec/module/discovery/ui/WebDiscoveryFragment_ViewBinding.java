/*
 * Binding for WebDiscoveryFragment. Its constructor looks up the required container LinearLayout
 * under the source view and then throws NullPointerException. Its unbind throws
 * IllegalStateException when target is null and NullPointerException otherwise.
 */
package com.lordavo.rccsec.module.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class WebDiscoveryFragment_ViewBinding implements Unbinder {
  private WebDiscoveryFragment target;

  @UiThread
  public WebDiscoveryFragment_ViewBinding(WebDiscoveryFragment target, View source) {
		LinearLayout mContainer;

		// This lookup throws first if the container id is missing.
		mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
		throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDiscoveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
