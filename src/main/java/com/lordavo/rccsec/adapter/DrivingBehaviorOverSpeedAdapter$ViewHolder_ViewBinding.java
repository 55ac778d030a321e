/*
 * Wires the five views of a DrivingBehaviorOverSpeedAdapter row (the speed container, speed, date,
 * address and title) into the holder by id. On unbind it nulls all five so the holder stops
 * referencing them. Unbind works once per binding, and a second call throws IllegalStateException.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class DrivingBehaviorOverSpeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrivingBehaviorOverSpeedAdapter.ViewHolder target;

  @UiThread
  public DrivingBehaviorOverSpeedAdapter$ViewHolder_ViewBinding(
      DrivingBehaviorOverSpeedAdapter.ViewHolder target, View source) {
    this.target = target;

    // These lookups run inside the holder's ButterKnife.bind call, before the holder reads
    // address, so address is already set when its default text and colours are captured.
    target.speedView = Utils.findRequiredViewAsType(source, R.id.speed_view, "field 'speedView'", LinearLayout.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivingBehaviorOverSpeedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedView = null;
    target.speed = null;
    target.date = null;
    target.address = null;
    target.title = null;
  }
}
