/*
 * Binds the nine view fields of OilStatusFragment to views found by id under the given root view,
 * and clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, so a
 * missing view or one of the wrong type fails when binding, not when the field is first used. The
 * constructor and unbind touch the same fields, so adding a bound view means changing both.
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

import lecho.lib.hellocharts.view.ColumnChartView;

public class OilStatusFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private OilStatusFragment target;

  @UiThread
  public OilStatusFragment_ViewBinding(OilStatusFragment target, View source) {
    this.target = target;

    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'tvEndTime'", TextView.class);
    target.tvTheMileage = Utils.findRequiredViewAsType(source, R.id.the_mileage, "field 'tvTheMileage'", TextView.class);
    target.tvOilUsed = Utils.findRequiredViewAsType(source, R.id.oil_used, "field 'tvOilUsed'", TextView.class);
    target.tvAverageUsed = Utils.findRequiredViewAsType(source, R.id.average_oil, "field 'tvAverageUsed'", TextView.class);
    target.tvTodayMileage = Utils.findRequiredViewAsType(source, R.id.today_mileage, "field 'tvTodayMileage'", TextView.class);
    target.tvTodayOil = Utils.findRequiredViewAsType(source, R.id.today_oil, "field 'tvTodayOil'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.oil_status_chart, "field 'mChart'", ColumnChartView.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'ivCalendar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilStatusFragment target = this.target;
    // A repeated unbind finds target already null and throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTheMileage = null;
    target.tvOilUsed = null;
    target.tvAverageUsed = null;
    target.tvTodayMileage = null;
    target.tvTodayOil = null;
    target.mChart = null;
    target.ivCalendar = null;
  }
}
