/*
 * Binds the map-mode and location buttons of TrafficStatusActivity to their fields by id, and
 * clears both on unbind.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class TrafficStatusActivity_ViewBinding implements Unbinder {
  private TrafficStatusActivity target;

  @UiThread
  public TrafficStatusActivity_ViewBinding(TrafficStatusActivity target, View source) {
    this.target = target;

    // A missing view or one of another type makes binding fail at once rather than leaving a null
    // field.
    target.mMapMode = Utils.findRequiredViewAsType(source, R.id.traffic_mode_switch, "field 'mMapMode'", ImageButton.class);
    target.mMyLocation = Utils.findRequiredViewAsType(source, R.id.traffic_people_location, "field 'mMyLocation'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficStatusActivity target = this.target;
    // Throws if bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapMode = null;
    target.mMyLocation = null;
  }
}
