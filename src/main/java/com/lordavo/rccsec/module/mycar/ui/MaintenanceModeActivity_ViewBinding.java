/*
 * Binds MaintenanceModeActivity's single ToggleButton from the layout and clears it in unbind. No
 * listener is attached here; the activity sets its own checked-change listener.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MaintenanceModeActivity_ViewBinding implements Unbinder {
  private MaintenanceModeActivity target;

  @UiThread
  public MaintenanceModeActivity_ViewBinding(MaintenanceModeActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if repair_btn is missing or is not a ToggleButton.
    target.repairBtn = Utils.findRequiredViewAsType(source, R.id.repair_btn, "field 'repairBtn'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceModeActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repairBtn = null;
  }
}
