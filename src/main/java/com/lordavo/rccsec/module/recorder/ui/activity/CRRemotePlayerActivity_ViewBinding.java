/*
 * Binds the player activity's views by id into its fields and routes clicks on the play/pause box
 * to onClickPlay. unbind reverses this and may run only once.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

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
import com.lordavo.rccsec.module.recorder.view.MJpegView;

public class CRRemotePlayerActivity_ViewBinding implements Unbinder {
  private CRRemotePlayerActivity target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View playPauseView;

  @UiThread
  public CRRemotePlayerActivity_ViewBinding(final CRRemotePlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type; the
    // message names the field.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sur_view, "field 'mSurfaceView'", MJpegView.class);
    target.mPlayStatus = Utils.findRequiredViewAsType(source, R.id.play_status, "field 'mPlayStatus'", LinearLayout.class);
    target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPause' and method 'onClickPlay'");
    target.mPlayPause = Utils.castView(view, R.id.play_pause, "field 'mPlayPause'", CheckBox.class);
    playPauseView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap calls
    // onClickPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CRRemotePlayerActivity target = this.target;
    // A second call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mPlayStatus = null;
    target.mPlayTime = null;
    target.mTotalTime = null;
    target.mSeekBar = null;
    target.mPlayPause = null;

    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
