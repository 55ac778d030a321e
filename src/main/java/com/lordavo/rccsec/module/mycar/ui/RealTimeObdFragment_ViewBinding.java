/*
 * Binds the real_obd_list ListView into lvObdList and nulls it on unbind. The lookup fails if the
 * view is missing or is not a ListView, and unbind throws once target has been cleared.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class RealTimeObdFragment_ViewBinding implements Unbinder {
  private RealTimeObdFragment target;

  @UiThread
  public RealTimeObdFragment_ViewBinding(RealTimeObdFragment target, View source) {
    this.target = target;

    target.lvObdList = Utils.findRequiredViewAsType(source, R.id.real_obd_list, "field 'lvObdList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeObdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvObdList = null;
  }
}
