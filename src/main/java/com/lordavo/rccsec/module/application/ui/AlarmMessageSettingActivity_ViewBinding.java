/*
 * Links AlarmMessageSettingActivity's recyclerView field to the view with the recyclerView id
 * inside source, and clears that link again on unbind.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class AlarmMessageSettingActivity_ViewBinding implements Unbinder {
  private AlarmMessageSettingActivity target;

  @UiThread
  public AlarmMessageSettingActivity_ViewBinding(AlarmMessageSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView; the
    // quoted field name goes into that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageSettingActivity target = this.target;
    // Dropping the target first means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
