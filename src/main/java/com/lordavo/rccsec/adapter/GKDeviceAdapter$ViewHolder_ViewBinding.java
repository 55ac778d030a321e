/*
 * Looks up the device-name TextView of a device row, stores it into a GKDeviceAdapter.ViewHolder,
 * and nulls it on unbind, which may run once.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GKDeviceAdapter.ViewHolder target;

  @UiThread
  public GKDeviceAdapter$ViewHolder_ViewBinding(GKDeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no device_name view or it is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKDeviceAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
