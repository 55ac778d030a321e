/*
 * Connects VitamioPlayerActivity's annotated view fields and its full-screen click handler to the
 * inflated layout, and unbind undoes that. The constructor looks up each view by id in source,
 * checks its type and stores it in the activity. unbind clears the same fields and detaches the
 * click listener.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.ijkplayer.media.IjkVideoView;
import com.wang.avi.AVLoadingIndicatorView;

public class VitamioPlayerActivity_ViewBinding implements Unbinder {
  private VitamioPlayerActivity target;

  private View fullScreenView;

  @UiThread
  public VitamioPlayerActivity_ViewBinding(final VitamioPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the layout and the field types must match.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    target.mPlayStatus = Utils.findRequiredViewAsType(source, R.id.play_status, "field 'mPlayStatus'", LinearLayout.class);
    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'mPlayPause'", CheckBox.class);
    target.loadIndicator = Utils.findRequiredViewAsType(source, R.id.load_indicator, "field 'loadIndicator'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.full_screen, "method 'onClickPlayer'");
    fullScreenView = view;
    // The debouncing listener drops clicks that arrive too soon after one already handled, then
    // forwards to onClickPlayer. fullScreenView is kept so that unbind can remove the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VitamioPlayerActivity target = this.target;
    // A null target means the bindings are already cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mSeekBar = null;
    target.mPlayTime = null;
    target.mTotalTime = null;
    target.mPlayStatus = null;
    target.mPlayPause = null;
    target.loadIndicator = null;

    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
  }
}
