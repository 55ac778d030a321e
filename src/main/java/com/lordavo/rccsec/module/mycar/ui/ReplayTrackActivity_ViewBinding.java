/*
 * Looks up ReplayTrackActivity's six view fields under a root view by id and expected type,
 * failing with an exception that names the field if a view is absent. unbind sets them and the
 * stored target to null, and a second call throws IllegalStateException.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class ReplayTrackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the check in unbind tests.
   */
  private ReplayTrackActivity target;

  @UiThread
  public ReplayTrackActivity_ViewBinding(ReplayTrackActivity target, View source) {
    this.target = target;

    target.tvTrackDate = Utils.findRequiredViewAsType(source, R.id.track_date, "field 'tvTrackDate'", TextView.class);
    target.tvCarSpeed = Utils.findRequiredViewAsType(source, R.id.car_speed, "field 'tvCarSpeed'", TextView.class);
    target.tvCarDirection = Utils.findRequiredViewAsType(source, R.id.car_direction, "field 'tvCarDirection'", TextView.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'tvPlayTime'", TextView.class);
    target.cbPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'cbPlayPause'", CheckBox.class);
    target.sbPlayProgress = Utils.findRequiredViewAsType(source, R.id.playing_seekbar, "field 'sbPlayProgress'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so a repeated unbind fails at the check above.
    this.target = null;

    target.tvTrackDate = null;
    target.tvCarSpeed = null;
    target.tvCarDirection = null;
    target.tvPlayTime = null;
    target.cbPlayPause = null;
    target.sbPlayProgress = null;
  }
}
