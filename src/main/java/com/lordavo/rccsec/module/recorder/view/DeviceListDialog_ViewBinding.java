/*
 * Binds the three views of DeviceListDialog by resource id and clears them again. The constructor
 * runs from ButterKnife.bind in onCreateView, and unbind runs from onDestroyView.
 */
package com.lordavo.rccsec.module.recorder.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class DeviceListDialog_ViewBinding implements Unbinder {
  private DeviceListDialog target;

  @UiThread
  public DeviceListDialog_ViewBinding(DeviceListDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout mismatch fails at bind time.
    target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.refresh_btn, "field 'mRefreshBtn'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mListView'", ListView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListDialog target = this.target;
    // Only one unbind is allowed per binding. A second call throws because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshBtn = null;
    target.mListView = null;
    target.mCancelBtn = null;
  }
}
