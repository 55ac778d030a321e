/*
 * Connects an ElectricFenceFragment to its warn_text TextView and common_switch CheckBox. The
 * constructor finds each view by id and checks its type before storing it. unbind sets both fields
 * to null and throws IllegalStateException on a repeated call, since the target was already
 * dropped.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class ElectricFenceFragment_ViewBinding implements Unbinder {
  private ElectricFenceFragment target;

  @UiThread
  public ElectricFenceFragment_ViewBinding(ElectricFenceFragment target, View source) {
    this.target = target;

    target.tvWarnStr = Utils.findRequiredViewAsType(source, R.id.warn_text, "field 'tvWarnStr'", TextView.class);
    target.cbFenceSwitch = Utils.findRequiredViewAsType(source, R.id.common_switch, "field 'cbFenceSwitch'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricFenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarnStr = null;
    target.cbFenceSwitch = null;
  }
}
