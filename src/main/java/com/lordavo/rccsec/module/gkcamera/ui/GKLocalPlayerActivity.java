/*
 * Plays one local video file onto a SurfaceView with a single MediaPlayer, showing total and
 * elapsed time and a seek bar. initView builds the path from the launching intent, and initData
 * wires the player listeners and the surface callbacks. Creating the surface starts preparation,
 * and onPrepared starts playback, restores any saved position and schedules a once-per-second
 * progress timer. Destroying the surface saves the position, stops the player and cancels the
 * timer, so coming back re-prepares from that point. Completion resets the player and closes the
 * activity, and onDestroy releases the player.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import app.util.FloatMath;
import app.util.Logger;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_gk_video_player,
        toolbarTitle = R.string.app_name
)
public class GKLocalPlayerActivity extends GKBaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final String TAG5 = GKLocalPlayerActivity.class.getSimpleName();
    @BindView(R.id.sur_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.play_time)
    TextView mPlayTime;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.play_status)
    LinearLayout mPlayStatus;
    private SurfaceHolder mSurfaceHolder;
    @BindView(R.id.play_pause)
    CheckBox mPlayPause;
    private MediaPlayer mMediaPlayer;

    /**
     * Whether the toolbar and play-status bar are shown; starts true and flips on each tap of the
     * video surface.
     */
    private boolean mControlsVisible = true;
    /**
     * Playback position in milliseconds, saved when the surface is destroyed. onPrepared seeks to
     * it, and a value above zero tells surfaceCreated to re-prepare rather than start fresh.
     */
    private int mSeekPosition;
    private String mFilePath;
    /**
     * Timer and task are created on each prepare and cancelled and nulled when the surface goes
     * away.
     */
    private Timer mTimer;
    private TimerTask timerTask;
    @Override
    protected void initData() {
        // The player and its listeners must exist before the surface callback fires, since
        // surfaceCreated hands the holder straight to it.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);

        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A saved position means the surface came back after being destroyed. The stopped
                // player must be reset and given its data source and display again before prepare,
                // and onPrepared then seeks back to the saved position.
                if (mSeekPosition > 0) {
                    try {
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(mFilePath);
                        mMediaPlayer.setDisplay(holder);
                        mMediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    playLocalFile();
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mMediaPlayer == null) {
                    return;
                }
                // The position is read before stop so playback can resume there when the surface
                // returns.
                mSeekPosition = mMediaPlayer.getCurrentPosition();
                try {
                    mMediaPlayer.stop();
                } catch (IllegalStateException e) {
                    // The player is idle when it was reset or never given a data source.
                    e.printStackTrace();
                }

                // Cancelling the timer stops the tick from querying the player after it has been
                // stopped.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
                mTimer = null;
                timerTask = null;
            }
        });

        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlsVisible) {
                    mControlsVisible = false;
                    toolbar.setVisibility(View.GONE);
                    mPlayStatus.setVisibility(View.GONE);
                } else {
                    mControlsVisible = true;
                    toolbar.setVisibility(View.VISIBLE);
                    mPlayStatus.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initView() {
        toolbar.setBackgroundResource(R.color.half_transparent);

        String fileName = getIntent().getStringExtra("fileName");
        setToolbarTitle(fileName);
        // Example: filePath "/sdcard/gk" and fileName "a.mp4" give "/sdcard/gk/a.mp4" where the
        // separator is '/'.
        mFilePath = getIntent().getStringExtra("filePath") + File.separator
                + fileName;

        Logger.info(TAG5, "file path = " + mFilePath);
    }

    public void playLocalFile() {
        // A null or empty path returns silently, while a missing file or player shows a message
        // instead.
        if (TextUtils.isEmpty(mFilePath)) {
            return;
        }
        File file = new File(mFilePath);
        if (!file.exists() || mMediaPlayer == null) {
            showMessage("文件不存在");
            return;
        }

        try {
            mMediaPlayer.setDataSource(mFilePath);
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparing triggers onPrepared, which starts playback. Any exception here is only
            // printed, which leaves the checkbox unchanged.
            mMediaPlayer.prepare();
            mPlayPause.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion after an error, so an error also
        // resets the player and closes the screen.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reset returns the player to idle before the activity finishes; onDestroy later releases
        // it.
        mMediaPlayer.reset();
        showMessage("播放结束");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulling the field makes surfaceDestroyed return early if it runs after release.
            mMediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mMediaPlayer.start();
        // On a first play mSeekPosition is 0, so the seek leaves playback at the start.
        mMediaPlayer.seekTo(mSeekPosition);
        mSeekBar.setMax(mMediaPlayer.getDuration());

        // Duration is in milliseconds, so this division gives whole seconds. Example: 125000 ms
        // gives 125 s, formatted as "02" and "05" and passed to the gk_record_count format string.
        int minute = mMediaPlayer.getDuration() / 1000;
        String strMin = String.format("%02d", minute / 60);
        String strSec = String.format("%02d", minute % 60);

        mTotalTime.setText(String.format(getString(R.string.gk_record_count), strMin, strSec));
        Logger.debug(TAG5, "total time = " + minute);
        mTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer thread every 1000 ms, starting at once, and posts the
                // text update to the UI thread.
                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Elapsed time is rounded to the nearest second: 59600 ms becomes 60 s,
                        // shown as "01" and "00".
                        int cur = FloatMath.roundToInt(mMediaPlayer.getCurrentPosition() / 1000.0f);
                        Logger.debug(TAG5, " cur = " + cur);
                        String strCurMin = String.format("%02d", cur / 60);
                        String strCurSec = String.format("%02d", cur % 60);
                        mPlayTime.setText(String.format(getString(R.string.gk_record_count), strCurMin, strCurSec));
                    }
                });
            }
        };
        mTimer.schedule(timerTask, 0, 1000);
    }

    public void replayPlayPause(View v) {
        if (mMediaPlayer != null) {
            // Toggles by the player's current state and does nothing once the player has been
            // released.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.start();
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
