/*
 * Plays a video either straight from a local file path or from a recorder device, where the
 * IjkVideoView is pointed at a local TCP address on the same port a StreamRecorder is given. For
 * device files, initData asks the device client to start playback. The notify listener then opens
 * and configures the shared PlaybackStream, and that stream's state callback starts the recorder
 * and the player. Progress reaches the seek bar either from the stream's progress listener or from
 * PlayerProgressHandler, which polls the view every 500 ms once a non-zero duration is known.
 * onDestroy tears down the view, recorder, stream and listeners in turn.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import app.util.Logger;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.lordavo.rccsec.bean.DeviceSettingInfo;
import com.lordavo.rccsec.bean.FileInfo;
import com.lordavo.rccsec.module.recorder.manager.DeviceClientHolder;
import com.lordavo.rccsec.module.recorder.manager.PlaybackStreamHolder;
import com.lordavo.rccsec.module.recorder.task.StreamRecorder;
import com.ijkplayer.media.IjkVideoView;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.model.MediaInfo;
import com.jieli.lib.dv.control.player.OnPlaybackListener;
import com.jieli.lib.dv.control.player.OnProgressListener;
import com.jieli.lib.dv.control.player.PlaybackStream;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.dv.control.utils.Code;
import com.jieli.lib.stream.util.Dbug;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@ActivityFragmentInject(contentViewId = R.layout.activity_cr_local_player, toolbarTitle = R.string.gk_remote_file)
public class VitamioPlayerActivity extends GKBaseActivity {
    private static final String TAG = "VitamioPlayerActivity";

    @BindView(R.id.video_view)
    IjkVideoView mVideoView;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.play_time)
    TextView mPlayTime;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.play_status)
    LinearLayout mPlayStatus;
    @BindView(R.id.play_pause)
    CheckBox mPlayPause;
    @BindView(R.id.load_indicator)
    AVLoadingIndicatorView loadIndicator;
    private PlaybackStream playbackStream;

    private StreamRecorder streamRecorder;
    private boolean controlsVisible = true;
    private int durationSeconds;
    private boolean profilingStarted;
    /**
     * Created with the activity and kept for its whole lifetime. Message 0 drives the seek-bar
     * polling, and the handler also carries the delayed finish and back runnables.
     */
    private PlayerProgressHandler progressHandler = new PlayerProgressHandler(VitamioPlayerActivity.this);

    /**
     * Chooses the format passed to StreamRecorder. It is 1 when no device settings exist, the
     * front format when the camera type is 1, and otherwise the rear format.
     */
    private int getCameraFormat() {
        DeviceSettingInfo settingInfo = app.getDeviceSettingInfo();
        return settingInfo != null ? 1 == settingInfo.getCameraType() ? settingInfo.getFrontFormat() : settingInfo.getRearFormat() : 1;
    }

    /**
     * Called from the playback state callback when the stream reports state 1. A missing view or
     * an empty path only logs and returns, so no recorder is started.
     */
    private void startPlayer(String path) {
        if (mVideoView == null || TextUtils.isEmpty(path)) {
            Dbug.e(TAG, "init player fail");
            return;
        }
        // A new recorder is created on each call. Frame and sample rates are set only when the
        // stream has current media info. playbackStream is non-null here because the notify
        // listener assigns it before it registers the state listener.
        streamRecorder = new StreamRecorder(playbackPort, getCameraFormat());
        final MediaInfo mediaInfo = playbackStream.getCurrentMediaInfo();
        if (mediaInfo != null) {
            streamRecorder.setFrameRate(mediaInfo.getFrameRate());
            streamRecorder.setSampleRate(mediaInfo.getSampleRate());
        }
        streamRecorder.start();
        Uri videoUri = Uri.parse(path);

        // The native libraries are loaded before profiling begins. profilingStarted records this
        // so that releasePlayer ends profiling only when it was begun.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        profilingStarted = true;


        mVideoView.setVideoURI(videoUri);
        mVideoView.start();
    }

    /**
     * Wires the seek-bar and video-view callbacks; initView calls it once.
     */
    private void initPlayerListeners() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags cause a seek. Progress is in seconds and the view takes
                // milliseconds, so dragging to 30 seeks to 30000. Progress set by code arrives
                // with fromUser false and is ignored, which keeps polling updates from triggering
                // seeks.
                if (fromUser) {
                    mVideoView.seekTo(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                Logger.log(TAG, "总时间 = " + mp.getDuration());
                mVideoView.start();
                // A zero duration leaves the loading indicator showing and polling off. Otherwise
                // milliseconds become whole seconds: 125400 ms gives 125, which becomes the
                // seek-bar max, and minutes 2 and seconds 5 go to the total-time label. Message 0
                // then starts the polling loop.
                if (0 != mp.getDuration()) {
                    durationSeconds = (int) (mp.getDuration() / 1000);
                    mSeekBar.setMax(durationSeconds);
                    mTotalTime.setText(String.format(getString(R.string.record_format), durationSeconds / 60, durationSeconds % 60));
                    loadIndicator.setVisibility(View.GONE);
                    progressHandler.sendEmptyMessage(0);
                }
            }
        });
        // On completion the view is rewound and the played-time label is set from the duration in
        // seconds. Polling then stops so it cannot overwrite that label, a message is shown, and
        // the activity finishes 500 ms later.
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mSeekBar.setProgress(mVideoView.getDuration());
                mVideoView.seekTo(0);
                int videoMSec = mVideoView.getDuration() / 1000;
                mPlayTime.setText(String.format(getString(R.string.record_format), videoMSec / 60, videoMSec % 60));
                progressHandler.removeMessages(0);
                showMessage("播放结束");
                progressHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
        });
        mVideoView.setDrawingCacheEnabled(true);
    }

    @Override
    protected void initData() {
        // The local path is built as filePath, a separator, then fileName. It is used only when no
        // FileInfo extra is present.
        String name = getIntent().getStringExtra("fileName");
        setToolbarTitle(name);
        String path = getIntent().getStringExtra("filePath") + File.separator + name;
        setToolbarTitle(name);
        Logger.log(TAG, "name = " + name + "....path = " + path);
        FileInfo info = ((FileInfo) getIntent().getSerializableExtra("video_info"));
        // Device playback needs connect state 1 and file type 1 or 2. With a FileInfo that fails
        // either test, nothing is played. The notify listener is registered before the start
        // request so that the resulting notification reaches it.
        if (info != null) {
            if (app.getConnectState() == 1
                    && (info.getType() == 1 || info.getType() == 2)) {
                DeviceClientHolder.getClient().registerNotifyListener(notifyListener);
                // Requests playback of the device-side path. A response code other than 1 is only
                // logged, and the loading indicator stays up.
                DeviceClientHolder.getClient().tryToStartPlayback(
                        info.getPath(),
                        0, new SendResponse() {
                            @Override
                            public void onResponse(Integer integer) {
                                if (integer != 1) {
                                    Dbug.e("local", "Send failed");
                                }
                            }
                        });
            }
        } else {
            // Without FileInfo the file is opened directly. The prepared listener then starts
            // playback and the polling loop.
            mVideoView.setVideoPath(path);
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The half-transparent toolbar lies over the video; all player listeners are attached
        // here.
        toolbar.setBackgroundResource(R.color.half_transparent);
        initPlayerListeners();
    }

    /**
     * Taps on the full-screen area show or hide the toolbar and the play-status bar together, and
     * controlsVisible tracks which of the two states is shown.
     */
    @OnClick(R.id.full_screen)
    public void onClickPlayer() {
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
     * Stops and releases the view, then ends native profiling only if startPlayer began it. The
     * flag is cleared so that a second call skips profileEnd.
     */
    private void releasePlayer() {
        mVideoView.stopPlayback();
        mVideoView.release(true);
        if (profilingStarted) {
            IjkMediaPlayer.native_profileEnd();
        }
        profilingStarted = false;
    }

    /**
     * Teardown runs before super.onDestroy in this order: the player, then the recorder, then the
     * stream and its holder (only if a device stream was opened), then the notify listener, and
     * finally any queued polling message 0.
     */
    @Override
    protected void onDestroy() {
        releasePlayer();
        if (streamRecorder != null) {
            streamRecorder.stopRunning();
            streamRecorder = null;
        }
        if (null != playbackStream) {
            playbackStream.unregisterPlayerListener(playbackListener);
            playbackStream.close();
            PlaybackStreamHolder.release();
        }
        DeviceClientHolder.getClient().unregisterNotifyListener(notifyListener);
        progressHandler.removeMessages(0);
        super.onDestroy();
    }


    /**
     * Handles device notifications that follow the playback request. Any non-zero error type is
     * logged and ends handling.
     */
    private OnNotifyListener notifyListener = new OnNotifyListener() {
        @Override
        public void onNotify(NotifyInfo notifyInfo) {
            if (notifyInfo.getErrorType() != 0) {
                Dbug.e(TAG, Code.getCodeDescription(notifyInfo.getErrorType()));
                return;
            }
            switch (notifyInfo.getTopic()) {
                case "TIME_AXIS_PLAY":
                    // The shared stream is fetched, and its playback and progress listeners
                    // attached, only once. Repeated TIME_AXIS_PLAY notifications reuse that
                    // stream, but create and configure still run each time with the fixed values.
                    if (null == playbackStream) {
                        playbackStream = PlaybackStreamHolder.getStream();
                        playbackStream.registerPlayerListener(playbackListener);
                        playbackStream.setOnProgressListener(progressListener);
                    }
                    Dbug.i(TAG, "playback data " + notifyInfo);
                    playbackStream.create(2223, DeviceClientHolder.getClient().getAddress());
                    playbackStream.configure(6666, 1234);
                    break;

                // Fast-play notifications are accepted but ignored.
                case "TIME_AXIS_FAST_PLAY":
                    break;
            }
        }
    };

    /**
     * Maps stream states to actions. State 1 starts the local player, 5 shows a message and goes
     * back at once, and 6 shows a message and goes back after 500 ms; 2 and 4 only log.
     */
    private OnPlaybackListener playbackListener = new OnPlaybackListener() {
        @Override
        public void onStateChanged(final int state) {
            switch (state) {
                case 1:
                    Dbug.i(TAG, "prepare-------");
                    // The URI port is playbackPort, the same port startPlayer passes to the
                    // StreamRecorder.
                    startPlayer("tcp://127.0.0.1:" + playbackPort);
                    break;
                case 2:
                    Dbug.i(TAG, "playing-------");
                    break;
                case 4:
                    Dbug.i(TAG, "pause-------");
                    break;
                case 5:
                    Dbug.i(TAG, "finish-------");
                    showMessage("播放结束");
                    onBackPressed();
                    break;
                case 6:
                    Dbug.i(TAG, "end of file-------");
                    showMessage("播放结束");
                    progressHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 500);
                    break;
            }
        }

        @Override
        public void onAudio(int streamType, int width, byte[] data, long timestamp, long duration) {

        }


        @Override
        public void onVideo(int streamType, int width, byte[] data, long timestamp, long duration) {
        }

        @Override
        public void onUpdate(MediaInfo mediaInfo) {

        }

        @Override
        public void onError(int errorCode, final String message) {
            // error code 0 is reported as a connection timeout
            if (errorCode == 0) {
                // Both branches post the toast to the UI thread. A non-zero code shows the message
                // that came with the error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(getString(R.string.connection_timeout));
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(message);
                    }
                });
            }
        }
    };

    /**
     * The second progress source, fed by the device stream in seconds. onStart sizes the seek bar
     * from the media-info duration.
     */
    private OnProgressListener progressListener = new OnProgressListener() {
        @Override
        public void onStart() {
            MediaInfo mediaInfo = playbackStream.getCurrentMediaInfo();
            Dbug.w(TAG, "onStart: mediaInfo=" + mediaInfo);
            // The duration is used directly as the seek-bar max and split into minutes and
            // seconds, so 95 gives 1 and 35. The indicator and label updates go through
            // runOnUiThread.
            final int dur = mediaInfo.getDuration();
            mSeekBar.setMax(dur);
            mSeekBar.setProgress(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadIndicator.setVisibility(View.GONE);
                    mTotalTime.setText(String.format(getString(R.string.record_format), dur / 60, dur % 60));
                }
            });
        }

        @Override
        public void onProgress(final int progress) {
            // Progress is shown only after onStart has set a positive max. Before that, the bar is
            // held at 0.
            if (null != mSeekBar) {
                if (mSeekBar.getMax() > 0) {
                    Dbug.i(TAG, "===onProgress:" + progress + ", max=" + mSeekBar.getMax());
                    runOnUiThread(() -> showProgress(progress));
                } else {
                    mSeekBar.setProgress(0);
                }
            }
        }

        @Override
        public void onFinish() {
            Dbug.w(TAG, "===onFinish");
        }

        // Sets the bar and the played-time label from a value in seconds, so 61 shows minute 1 and
        // second 1.
        private void showProgress(int progress) {
            mSeekBar.setProgress(progress);
            final int min = progress / 60;
            final int sec = progress % 60;
            mPlayTime.setText(String.format(getString(R.string.record_format), min, sec));
        }
    };

    /**
     * The view pauses with the activity and is started again in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    /**
     * Toggles between play and pause. The checkbox is then set from the view's actual playing
     * state rather than simply inverted.
     */
    public void replayPlayPause(View view) {
        if (null != mVideoView) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
            mPlayPause.setChecked(mVideoView.isPlaying());
        }
    }

    /**
     * The local port shared by the StreamRecorder and the player URI.
     */
    private final int playbackPort = 5678;

    /**
     * Polling handler that holds the activity only through a WeakReference. Queued messages
     * therefore do not keep a destroyed activity reachable, and handling returns quietly once the
     * activity is gone.
     */
    private static class PlayerProgressHandler extends Handler {
        private final WeakReference<VitamioPlayerActivity> activityRef;

        private PlayerProgressHandler(VitamioPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VitamioPlayerActivity activity = activityRef.get();
            if (null == activity) return;
            switch (msg.what) {
                case 0:
                    // Each message 0 copies the current position in seconds into the bar and the
                    // label, then reschedules itself 500 ms later. The loop stops only when
                    // message 0 is removed.
                    if (activity.mVideoView == null) return;

                    activity.mSeekBar.setProgress(activity.mVideoView.getCurrentPosition() / 1000);
                    int videoSeconds = activity.mVideoView.getCurrentPosition() / 1000;
                    activity.mPlayTime.setText(String.format(activity.getString(R.string.record_format), videoSeconds / 60, videoSeconds % 60));

                    sendEmptyMessageDelayed(0, 500);
                    break;
                default:
                    break;
            }
        }

    }
}
