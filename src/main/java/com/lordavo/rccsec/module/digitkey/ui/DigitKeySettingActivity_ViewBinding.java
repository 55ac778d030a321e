/*
 * Looks up the required list view in the given source view, stores it in the activity's vListView,
 * and clears it again on unbind.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class DigitKeySettingActivity_ViewBinding implements Unbinder {
  private DigitKeySettingActivity target;

  @UiThread
  public DigitKeySettingActivity_ViewBinding(DigitKeySettingActivity target, View source) {
    this.target = target;

    target.vListView = Utils.findRequiredViewAsType(source, R.id.view_list, "field 'vListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitKeySettingActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vListView = null;
  }
}
