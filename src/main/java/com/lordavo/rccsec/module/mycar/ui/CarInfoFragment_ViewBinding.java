/*
 * Looks up the fragment's list view by id in the given root view and stores it in the fragment's
 * field, then clears that field on unbind. unbind works only once: a second call throws
 * IllegalStateException because the target reference is already cleared.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CarInfoFragment_ViewBinding implements Unbinder {
  private CarInfoFragment target;

  @UiThread
  public CarInfoFragment_ViewBinding(CarInfoFragment target, View source) {
    this.target = target;

    target.mCarInfoList = Utils.findRequiredViewAsType(source, R.id.remind_list, "field 'mCarInfoList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarInfoList = null;
  }
}
