/*
 * Fills the fragment's GPS-time label, refresh label and two location buttons by looking each id
 * up in the given root view, and nulls those fields on unbind. Each lookup is required, so a
 * missing view or wrong type makes binding throw. unbind works only once; a second call throws
 * IllegalStateException because the target reference is cleared first.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CarRealTimeTrackFragment_ViewBinding implements Unbinder {
  private CarRealTimeTrackFragment target;

  @UiThread
  public CarRealTimeTrackFragment_ViewBinding(CarRealTimeTrackFragment target, View source) {
    this.target = target;

    target.mCarGpsDate = Utils.findRequiredViewAsType(source, R.id.tracking_gps_time, "field 'mCarGpsDate'", TextView.class);
    target.mRefreshTime = Utils.findRequiredViewAsType(source, R.id.tracking_refresh_time, "field 'mRefreshTime'", TextView.class);
    target.mCarLocationBtn = Utils.findRequiredViewAsType(source, R.id.tracking_car_location, "field 'mCarLocationBtn'", ImageButton.class);
    target.mPeopleLocationBtn = Utils.findRequiredViewAsType(source, R.id.tracking_people_location, "field 'mPeopleLocationBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are.
    CarRealTimeTrackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarGpsDate = null;
    target.mRefreshTime = null;
    target.mCarLocationBtn = null;
    target.mPeopleLocationBtn = null;
  }
}
