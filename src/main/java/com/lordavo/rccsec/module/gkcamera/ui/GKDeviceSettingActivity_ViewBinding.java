/*
 * Binds the ListView with id gk_setting in the given source view to the activity's mSettingList
 * field, and clears that field again on unbind. After the first unbind, target is null, so a
 * second call throws IllegalStateException.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKDeviceSettingActivity_ViewBinding implements Unbinder {
  private GKDeviceSettingActivity target;

  @UiThread
  public GKDeviceSettingActivity_ViewBinding(GKDeviceSettingActivity target, View source) {
    this.target = target;

    // The required lookup throws when the view is missing or is not a ListView, so the layout must
    // contain it.
    target.mSettingList = Utils.findRequiredViewAsType(source, R.id.gk_setting, "field 'mSettingList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKDeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingList = null;
  }
}
