/*
 * Connects ReplayTimeFragment's view fields to the views under a given root by id and expected
 * type. Utils.findRequiredViewAsType throws an exception naming the field if a view is missing or
 * of the wrong class. unbind sets the fields back to null so the fragment stops holding views, and
 * it can succeed only once per binding.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class ReplayTimeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  private ReplayTimeFragment target;

  @UiThread
  public ReplayTimeFragment_ViewBinding(ReplayTimeFragment target, View source) {
    this.target = target;

    target.llReplayDate = Utils.findRequiredViewAsType(source, R.id.replay_date, "field 'llReplayDate'", LinearLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.date_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.date_month, "field 'tvMonth'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.date_day, "field 'tvDay'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'tvEndTime'", TextView.class);
    target.rgReplaySpeed = Utils.findRequiredViewAsType(source, R.id.replay_speed, "field 'rgReplaySpeed'", RadioGroup.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_button, "field 'btConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayTimeFragment target = this.target;
    // A second unbind call throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    target.llReplayDate = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.tvDay = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rgReplaySpeed = null;
    target.btConfirm = null;
  }
}
