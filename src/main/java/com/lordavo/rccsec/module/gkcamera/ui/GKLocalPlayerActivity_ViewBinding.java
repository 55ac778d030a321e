/*
 * Connects the player activity's view fields to the views in its inflated layout, and disconnects
 * them again. The constructor looks up each of the six views by resource id and casts it to its
 * field's type. unbind nulls them all and drops the activity reference.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKLocalPlayerActivity_ViewBinding implements Unbinder {
  private GKLocalPlayerActivity target;

  @UiThread
  public GKLocalPlayerActivity_ViewBinding(GKLocalPlayerActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws, naming the field, if the id is missing or the
    // view has another type.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sur_view, "field 'mSurfaceView'", SurfaceView.class);
    target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPlayStatus = Utils.findRequiredViewAsType(source, R.id.play_status, "field 'mPlayStatus'", LinearLayout.class);
    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'mPlayPause'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKLocalPlayerActivity target = this.target;
    // unbind works once; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mPlayTime = null;
    target.mTotalTime = null;
    target.mSeekBar = null;
    target.mPlayStatus = null;
    target.mPlayPause = null;
  }
}
