/*
 * Binds and unbinds the main activity's bottom tab RadioGroup. The lookup throws if the id is
 * missing or the view is not a RadioGroup.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKMainActivity_ViewBinding implements Unbinder {
  private GKMainActivity target;

  @UiThread
  public GKMainActivity_ViewBinding(GKMainActivity target, View source) {
    this.target = target;

    target.mBottomTitles = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'mBottomTitles'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKMainActivity target = this.target;
    // unbind may run once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomTitles = null;
  }
}
