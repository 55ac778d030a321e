/*
 * Binds the container layout of TaoYouActivity to its field by id, and clears the field on unbind.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class TaoYouActivity_ViewBinding implements Unbinder {
  private TaoYouActivity target;

  @UiThread
  public TaoYouActivity_ViewBinding(TaoYouActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoYouActivity target = this.target;
    // Unbinding twice is an error, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
