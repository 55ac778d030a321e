/*
 * Connects and disconnects the three TextView fields of RealObdAdapter.ViewHolder. The constructor
 * finds the value, title and range views by id in the row and stores them in the holder, as
 * ButterKnife.bind in the holder's constructor requests. unbind sets the fields back to null.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class RealObdAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RealObdAdapter.ViewHolder target;

  @UiThread
  public RealObdAdapter$ViewHolder_ViewBinding(RealObdAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent from the row or is not a TextView, naming the field in
    // the message.
    target.data = Utils.findRequiredViewAsType(source, R.id.obd_value, "field 'data'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.obd_title, "field 'title'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.obd_range, "field 'range'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealObdAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data = null;
    target.title = null;
    target.range = null;
  }
}
