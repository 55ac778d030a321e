/*
 * Binds the activity's mSettingList to the gk_setting ListView inside the given view and clears it
 * again on unbind.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKRecordSettingActivity_ViewBinding implements Unbinder {
  private GKRecordSettingActivity activity;

  @UiThread
  public GKRecordSettingActivity_ViewBinding(GKRecordSettingActivity activity, View source) {
    this.activity = activity;

    // Fails when the view holds no gk_setting view of ListView type, instead of leaving the field
    // null.
    activity.mSettingList = Utils.findRequiredViewAsType(source, R.id.gk_setting, "field 'mSettingList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKRecordSettingActivity activity = this.activity;
    // A second unbind throws, since the first nulled the reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mSettingList = null;
  }
}
