/*
 * Binds remind_list into mRemindList and nulls it on unbind. The lookup fails if the view is
 * missing or is not a ListView, and a second unbind throws because target is already null.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class RemindServiceFragment_ViewBinding implements Unbinder {
  private RemindServiceFragment target;

  @UiThread
  public RemindServiceFragment_ViewBinding(RemindServiceFragment target, View source) {
    this.target = target;

    target.mRemindList = Utils.findRequiredViewAsType(source, R.id.remind_list, "field 'mRemindList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemindList = null;
  }
}
