/*
 * Binds the nine gauge views of RealTimeStatusFragment by id from the given root, four pointer
 * ImageViews and five TextViews, and clears them on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, so a missing view or a wrong type fails at bind time rather than
 * at first use. unbind takes the target, nulls the held reference so a later call throws
 * IllegalStateException, and then nulls every field the constructor set.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class RealTimeStatusFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment's fields. It is null after unbind.
   */
  private RealTimeStatusFragment target;

  @UiThread
  public RealTimeStatusFragment_ViewBinding(RealTimeStatusFragment target, View source) {
    this.target = target;

    target.ivSpeedPointer = Utils.findRequiredViewAsType(source, R.id.speed_pointer, "field 'ivSpeedPointer'", ImageView.class);
    target.ivVoltagePointer = Utils.findRequiredViewAsType(source, R.id.voltage_pointer, "field 'ivVoltagePointer'", ImageView.class);
    target.ivEnginePointer = Utils.findRequiredViewAsType(source, R.id.engine_pointer, "field 'ivEnginePointer'", ImageView.class);
    target.ivTemperaturePointer = Utils.findRequiredViewAsType(source, R.id.temperature_pointer, "field 'ivTemperaturePointer'", ImageView.class);
    target.tvRealTimeMileage = Utils.findRequiredViewAsType(source, R.id.real_time_mileage, "field 'tvRealTimeMileage'", TextView.class);
    target.tvDefaultMileageShow = Utils.findRequiredViewAsType(source, R.id.default_mileage_show, "field 'tvDefaultMileageShow'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.battery_voltage, "field 'tvVoltage'", TextView.class);
    target.tvEngineSpeed = Utils.findRequiredViewAsType(source, R.id.engine_speed, "field 'tvEngineSpeed'", TextView.class);
    target.tvWatterTemp = Utils.findRequiredViewAsType(source, R.id.watter_temperature, "field 'tvWatterTemp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeStatusFragment target = this.target;
    // Guards against a repeated unbind, which would otherwise clear an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSpeedPointer = null;
    target.ivVoltagePointer = null;
    target.ivEnginePointer = null;
    target.ivTemperaturePointer = null;
    target.tvRealTimeMileage = null;
    target.tvDefaultMileageShow = null;
    target.tvVoltage = null;
    target.tvEngineSpeed = null;
    target.tvWatterTemp = null;
  }
}
