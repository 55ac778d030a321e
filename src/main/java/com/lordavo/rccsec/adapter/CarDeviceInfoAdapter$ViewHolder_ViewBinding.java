/*
 * Finds the info_data and info_title TextViews of a CarDeviceInfoAdapter row and assigns them to
 * the holder's data and title fields. Unbind clears both and throws if the binding was cleared
 * before.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CarDeviceInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarDeviceInfoAdapter.ViewHolder target;

  @UiThread
  public CarDeviceInfoAdapter$ViewHolder_ViewBinding(CarDeviceInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type at either id, makes the constructor throw.
    target.data = Utils.findRequiredViewAsType(source, R.id.info_data, "field 'data'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDeviceInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data = null;
    target.title = null;
  }
}
