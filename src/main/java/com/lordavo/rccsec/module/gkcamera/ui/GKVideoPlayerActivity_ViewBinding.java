/*
 * ButterKnife binding for GKVideoPlayerActivity. The constructor looks up the six annotated views
 * by id in the source view and assigns them to the activity's fields. unbind clears those fields
 * again and may be called only once.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.recorder.view.MJpegView;

public class GKVideoPlayerActivity_ViewBinding implements Unbinder {
  private GKVideoPlayerActivity target;

  @UiThread
  public GKVideoPlayerActivity_ViewBinding(GKVideoPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sur_view, "field 'mSurfaceView'", MJpegView.class);
    target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPlayStatus = Utils.findRequiredViewAsType(source, R.id.play_status, "field 'mPlayStatus'", LinearLayout.class);
    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'mPlayPause'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKVideoPlayerActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail.
    this.target = null;

    target.mSurfaceView = null;
    target.mPlayTime = null;
    target.mTotalTime = null;
    target.mSeekBar = null;
    target.mPlayStatus = null;
    target.mPlayPause = null;
  }
}
