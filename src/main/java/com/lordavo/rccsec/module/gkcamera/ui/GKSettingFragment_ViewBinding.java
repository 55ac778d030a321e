/*
 * Binds the fragment's settings list to its layout view by id, failing if it is missing, and
 * releases the reference on unbind.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKSettingFragment_ViewBinding implements Unbinder {
  private GKSettingFragment target;

  @UiThread
  public GKSettingFragment_ViewBinding(GKSettingFragment target, View source) {
    this.target = target;

    target.mSettingList = Utils.findRequiredViewAsType(source, R.id.gk_setting, "field 'mSettingList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKSettingFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingList = null;
  }
}
