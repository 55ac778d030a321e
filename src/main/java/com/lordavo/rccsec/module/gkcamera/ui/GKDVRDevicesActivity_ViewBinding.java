/*
 * Binds GKDVRDevicesActivity's list and refresh button by id with required lookups, which throw
 * when a view is missing or has the wrong type. unbind clears both fields, and the null target
 * marks the bindings as cleared.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKDVRDevicesActivity_ViewBinding implements Unbinder {
  private GKDVRDevicesActivity target;

  @UiThread
  public GKDVRDevicesActivity_ViewBinding(GKDVRDevicesActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.gk_list, "field 'mListView'", ListView.class);
    target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_button2, "field 'mRefreshBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKDVRDevicesActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshBtn = null;
  }
}
