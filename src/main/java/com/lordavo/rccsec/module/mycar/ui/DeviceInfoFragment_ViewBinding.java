/*
 * Connects a DeviceInfoFragment to its remind_list ListView: the constructor finds the view by id,
 * checks that it is a ListView and stores it in mCarInfoList, and unbind clears the field,
 * throwing if it is called twice.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class DeviceInfoFragment_ViewBinding implements Unbinder {
  private DeviceInfoFragment target;

  @UiThread
  public DeviceInfoFragment_ViewBinding(DeviceInfoFragment target, View source) {
    this.target = target;

    target.mCarInfoList = Utils.findRequiredViewAsType(source, R.id.remind_list, "field 'mCarInfoList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarInfoList = null;
  }
}
