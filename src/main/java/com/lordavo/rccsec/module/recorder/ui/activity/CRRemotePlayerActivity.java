/*
 * Plays a recorded video from the connected device as a stream. initData sends a start command,
 * reads the FileInfo from the intent and, one second later, calls connectPlayer, which opens a
 * StreamPlayer on a port picked by its playback mode. onConnected then asks the device through
 * ControlManager to play the file. The player's START, PLAY, STOP, COMPLETION and PAUSE reports
 * drive the player, the play/pause box and a once-per-second progressTask on the shared handler,
 * while decoded video and audio go to the MJpegView. onDestroy cancels pending tasks, and
 * releasePlayer detaches listeners, disconnects and sends the closing commands.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import app.util.Logger;

import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.FileInfo;
import com.lordavo.rccsec.module.recorder.manager.ControlManager;
import com.lordavo.rccsec.module.recorder.view.MJpegView;
import com.jieli.lib.stream.interfaces.OnBufferingListener;
import com.jieli.lib.stream.interfaces.OnConnectionListener;
import com.jieli.lib.stream.interfaces.OnPlayStateListener;
import com.jieli.lib.stream.interfaces.OnPlaybackListener;
import com.jieli.lib.stream.tools.ParseHelper;
import com.jieli.lib.stream.tools.StreamPlayer;

/**
 *@description: 远程播放文件
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_cr_remote_player,
        toolbarTitle = R.string.gk_remote_file
)
public class CRRemotePlayerActivity extends CRBaseActivity implements
            OnPlayStateListener, OnConnectionListener, OnBufferingListener {
    private final static String TAG = CRRemotePlayerActivity.class.getSimpleName();
    @BindView(R.id.sur_view)
    MJpegView mSurfaceView;
    @BindView(R.id.play_status)
    LinearLayout mPlayStatus;
    @BindView(R.id.play_time)
    TextView mPlayTime;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.play_pause)
    CheckBox mPlayPause;
    private StreamPlayer streamPlayer;
    private FileInfo currVideoInfo;
    /**
     * Set by the START and PLAY reports and cleared by STOP, COMPLETION and PAUSE; the STOP branch
     * reads it to decide whether to request the file again.
     */
    private boolean isPlaying;
    /**
     * Elapsed seconds shown in the UI; it starts at 0 and only progressTask advances it, one per
     * tick, so it is not read back from the player.
     */
    private int playSeconds;
    /**
     * Carries both the delayed connect and progressTask, so one removeCallbacksAndMessages(null)
     * in onDestroy cancels everything pending.
     */
    private Handler handler = new Handler();
    /**
     * Starts true because the toolbar and status bar are shown at launch; the START report flips
     * it, hiding them once playback begins.
     */
    private boolean controlsVisible = true;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; playback is driven directly by the StreamPlayer callbacks below.
        return null;
    }

    @Override
    protected void initView() {
        // Half-transparent so the video stays visible under the toolbar.
        toolbar.setBackgroundResource(R.color.half_transparent);
    }

    /**
     * Shows or hides the toolbar and the play status bar together; called on taps on the video and
     * once on START.
     */
    private void toggleControls() {
        if (controlsVisible) {
            controlsVisible = false;
            toolbar.setVisibility(View.GONE);
            mPlayStatus.setVisibility(View.GONE);
        } else {
            controlsVisible = true;
            toolbar.setVisibility(View.VISIBLE);
            mPlayStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建播放器，连接文件服务器
     */
    private void connectPlayer() {
        // A new player is built on every call, and the mode it reports picks the port: mode 1
        // gives 2223, mode 2 gives 2226.
        streamPlayer = new StreamPlayer();
        int port = 0;
        switch(streamPlayer.getPlaybackMode()) {
            case 1:
                port = 2223;
                break;
            case 2:
                port = 2226;
                break;
            default:
                // Any other mode returns before listeners are set or a connection is tried.
                Logger.error(TAG, "playback mode not ready...");
                return;
        }
        // Listeners are attached before connect so that no connection or state report is missed.
        streamPlayer.setOnPlaybackListener(playbackListener);
        streamPlayer.setOnPlayStateListener(this);
        streamPlayer.setOnConnectionListener(this);
        streamPlayer.setOnBufferListener(this);
        // The first argument -1 and the fixed host are passed through unchanged; the boolean
        // result is only logged.
        boolean connRet = streamPlayer.connect(-1, "192.168.1.1", port);
        if (connRet)
            Logger.info(TAG, "Connected success=");
        else
            Logger.error(TAG, "Connected failure=");
    }

    /**
     * 释放回放播放器资源,断开文件服务器
     */
    private void releasePlayer() {
        if (streamPlayer != null) {
            // Sent only when a player exists, before teardown; the command codes are passed as-is
            // to the device.
            ControlManager.getInstance().sendCommand("1", "0046", "1");
            try {
                Logger.debug(TAG, "destroyBackPlayer");
                if (streamPlayer != null) {
                    // Callbacks are detached first so that disconnect and release cannot re-enter
                    // onStateChanged or push frames.
                    streamPlayer.setOnConnectionListener(null);
                    streamPlayer.setOnPlayStateListener(null);
                    streamPlayer.setOnPlaybackListener(null);
                    // Called while streamPlayer is still set, since branches of onStateChanged
                    // dereference it.
                    onStateChanged(1);
                    streamPlayer.disconnect();
                    streamPlayer.release();
                    streamPlayer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug(TAG, "destroyBackPlayer------Exception");
            }
            // Cleared again here so that the field is null even when disconnect or release throws.
            streamPlayer = null;
        }
        // Sent whether or not a player existed.
        ControlManager.getInstance().sendCommand("1", "0032", "1");
    }

    /**
     * Synchronized because it is reached both from onConnected and from the STOP branch of
     * onStateChanged. It returns quietly when no FileInfo was passed in.
     */
    private synchronized void startPlaybackFile() {
        if (currVideoInfo == null) {
            Logger.warn(TAG, "The video not exist in selected position.");
            return;
        }
        // The file's position in the parsed listing, sent as the last command argument.
        int index = ParseHelper.getInstance().getSelectVideoIndexInTxt(currVideoInfo.getPath());
        Logger.warn(TAG,
                "tryToStartPlayback TimeOffset = " + currVideoInfo.getTimeOffset()
                        + ">>>>>>  index = " + index
                        + "... mCurrVideoInfo.getDuration() = "
                        + currVideoInfo.getDuration());
        // Asks the device to stream the file, passing the path, time offset, "0" and the index as
        // strings.
        ControlManager.getInstance().sendCommand("1", "0043",
                currVideoInfo.getPath(), currVideoInfo.getTimeOffset() + "", "0", index + "");
    }

    /**
     * Only data flagged with direction true is forwarded to the view; everything else is dropped.
     */
    private OnPlaybackListener playbackListener = new OnPlaybackListener() {
        @Override
        public void onPlayFile(String fileName) {
        }

        @Override
        public void onThumbnail(byte[] data, long millisecond, boolean direction) {
            // Thumbnails are only logged, never drawn.
            Logger.info(TAG, "onThumbnail=.... ..."
                    + "millisecond = " + millisecond);
        }

        @Override
        public void onVideo(byte[] data, boolean direction) {
            if (direction)
                mSurfaceView.pushFrame(data, true);
        }

        @Override
        public void onAudio(byte[] data, boolean direction) {
            if (direction)
                mSurfaceView.writeAudio(data);
        }

    };

    @Override
    protected void initData() {
        // connectPlayer runs one second after this command; if the activity closes sooner,
        // onDestroy removes the pending connect.
        ControlManager.getInstance().sendCommand("1", "0031", "1");
        // Expects a serializable FileInfo under "video_info"; its path, offset and duration drive
        // the request and the time display.
        currVideoInfo = (FileInfo) getIntent().getSerializableExtra("video_info");
        Logger.info(TAG, "mCurrVideoInfo name = " + currVideoInfo.getName());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connectPlayer();
            }
        }, 1000);
        mSurfaceView.setRCC23(false);
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControls();
            }
        });

    }

    @Override
    public void onConnected() {
        Logger.info(TAG, "onConnected.....");
        // Sent once the connection is reported, immediately before the playback request.
        ControlManager.getInstance().sendCommand("1", "0058", "0");
        startPlaybackFile();
    }

    @Override
    public void onDisconnected() {
        Logger.info(TAG, "onDisconnected......");
    }

    @Override
    public void onError() {
        Logger.info(TAG, "onError.......");
    }


    @Override
    public void onBuffering(boolean isBuffering) {
        if (mSurfaceView != null) {
            // Audio is paused while the stream buffers and resumed when buffering ends.
            mSurfaceView.pauseAudio(isBuffering);
        }
    }

    @Override
    public void onPlayFail(String fileName) {
    }


    @Override
    protected void onDestroy() {
        // Cleared first so that neither the delayed connect nor progressTask runs against a
        // released player.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStateChanged(int status) {
        // Any other status is ignored.
        switch (status) {
            // START flips the overlays, starts the player and the progress task, and writes the
            // total time. For example, a duration of 125 seconds gives min 2 and sec 5, padded to
            // "02" and "05" and passed to the gk_record_count format.
            case StreamPlayer.PlayState.START:
                Logger.debug(TAG, "onStateChanged state=START");
                toggleControls();
                streamPlayer.play();
                handler.post(progressTask);
                isPlaying = true;
                mPlayPause.setChecked(true);
                String min = currVideoInfo.getDuration() / 60 + "";
                String sec = currVideoInfo.getDuration() % 60 + "";
                min = String.format("%02d", Integer.valueOf(min));
                sec = String.format("%02d", Integer.valueOf(sec));
                mTotalTime.setText(String.format(getString(R.string
                        .gk_record_count), min, sec));
                break;
            case StreamPlayer.PlayState.PLAY:
                Logger.debug(TAG, "onStateChanged state=PLAY");
                // Removed before posting so that a copy already queued, for example by
                // onClickPlay, does not make the counter tick twice a second.
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
                isPlaying = true;
                mPlayPause.setChecked(true);
                break;
            case StreamPlayer.PlayState.STOP:
                Logger.debug(TAG, "onStateChanged state=STOP");
                handler.removeCallbacks(progressTask);
                mPlayPause.setChecked(false);
                // A STOP that arrives while playing re-sends the playback request for the same
                // file; the flag is read before it is cleared below.
                if (isPlaying) {
                    startPlaybackFile();
                }
                isPlaying = false;
                break;
            case StreamPlayer.PlayState.COMPLETION:
                Logger.debug(TAG, "onStateChanged state=COMPLETION");
                handler.removeCallbacks(progressTask);
                mPlayPause.setChecked(false);
                // Null-checked because releasePlayer clears the field; disconnecting ends the
                // session once the file has finished.
                if (streamPlayer != null) {
                    streamPlayer.disconnect();
                }
                isPlaying = false;
                break;
            case StreamPlayer.PlayState.PAUSE:
                Logger.debug(TAG, "onStateChanged state=PAUSE");
                handler.removeCallbacks(progressTask);
                isPlaying = false;
                mPlayPause.setChecked(false);
                break;
        }
    }

    /**
     * Ticks once a second on the handler. While playSeconds is at most the duration, it shows
     * mm:ss, sets the seek bar to a percentage and advances the counter; for example, 30 of 120
     * seconds gives 30*100/120 = 25. Once past the duration, it shows the end message and finishes
     * the activity.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (playSeconds <= currVideoInfo.getDuration()) {
                // Read only for logging; the displayed time comes from playSeconds.
                int position = (int) streamPlayer.getCurrentPosition();
                Logger.info(TAG, "curr position = " + position);
                String min = playSeconds / 60 + "";
                String sec = playSeconds % 60 + "";
                min = String.format("%02d", Integer.valueOf(min));
                sec = String.format("%02d", Integer.valueOf(sec));
                mPlayTime.setText(String.format(getString(R.string.gk_record_count),
                        min, sec
                ));
                mSeekBar.setProgress(playSeconds * 100 / currVideoInfo.getDuration());
                playSeconds++;
            } else {
                showMessage("播放结束");
                finish();
            }
            // Reposts in both branches; after finish, onDestroy removes the repost.
            handler.postDelayed(this, 1000);
        }

        ;
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.play_pause)
    public void onClickPlay() {
        // Ignored before connectPlayer has run and after release.
        if (streamPlayer == null)
            return;
        // Decides from the player's own state rather than isPlaying; pausing also stops the
        // counter, so playSeconds keeps its value.
        if (streamPlayer.isPlaying()) {
            streamPlayer.pause();
            handler.removeCallbacks(progressTask);
        } else {
            streamPlayer.play();
            handler.post(progressTask);

        }
    }
}
