/*
 * Wires a drive-segment row holder to its layout. The constructor looks up seventeen required
 * views by id and assigns each to the matching holder field, failing at once if any of them is
 * missing from the row. unbind later sets every one of those fields back to null and drops the
 * holder. A binding serves one holder for one bind-and-unbind cycle.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class ReviewSegmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which marks the binding as spent.
   */
  private ReviewSegmentAdapter.ViewHolder target;

  @UiThread
  public ReviewSegmentAdapter$ViewHolder_ViewBinding(ReviewSegmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names the holder field in its text, so a missing or wrongly typed view reports
    // which field could not be bound.
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.startAddress = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'startAddress'", TextView.class);
    target.reviewPlay = Utils.findRequiredViewAsType(source, R.id.review_play, "field 'reviewPlay'", ImageView.class);
    target.speedUp = Utils.findRequiredViewAsType(source, R.id.speed_up, "field 'speedUp'", TextView.class);
    target.speedDown = Utils.findRequiredViewAsType(source, R.id.speed_down, "field 'speedDown'", TextView.class);
    target.sharpTurn = Utils.findRequiredViewAsType(source, R.id.sharp_turn, "field 'sharpTurn'", TextView.class);
    target.speedOver = Utils.findRequiredViewAsType(source, R.id.speed_over, "field 'speedOver'", TextView.class);
    target.reviewDriveMileage = Utils.findRequiredViewAsType(source, R.id.review_drive_mileage, "field 'reviewDriveMileage'", TextView.class);
    target.reviewDriveTime = Utils.findRequiredViewAsType(source, R.id.review_drive_time, "field 'reviewDriveTime'", TextView.class);
    target.averageSpeed = Utils.findRequiredViewAsType(source, R.id.average_speed, "field 'averageSpeed'", TextView.class);
    target.maxSpeed = Utils.findRequiredViewAsType(source, R.id.max_speed, "field 'maxSpeed'", TextView.class);
    target.oil = Utils.findRequiredViewAsType(source, R.id.oil, "field 'oil'", TextView.class);
    target.averageOil = Utils.findRequiredViewAsType(source, R.id.average_oil, "field 'averageOil'", TextView.class);
    target.overSpeedTime = Utils.findRequiredViewAsType(source, R.id.over_speed_time, "field 'overSpeedTime'", TextView.class);
    target.overSpeedDistance = Utils.findRequiredViewAsType(source, R.id.over_speed_distance, "field 'overSpeedDistance'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.endAddress = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'endAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewSegmentAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields filled by the constructor, so the holder stops referencing the row
    // views; keep both lists in step when a field is added.
    target.startTime = null;
    target.startAddress = null;
    target.reviewPlay = null;
    target.speedUp = null;
    target.speedDown = null;
    target.sharpTurn = null;
    target.speedOver = null;
    target.reviewDriveMileage = null;
    target.reviewDriveTime = null;
    target.averageSpeed = null;
    target.maxSpeed = null;
    target.oil = null;
    target.averageOil = null;
    target.overSpeedTime = null;
    target.overSpeedDistance = null;
    target.endTime = null;
    target.endAddress = null;
  }
}
