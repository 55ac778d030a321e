/*
 * Plays the first entry of GKPicScanActivity.fileInfos from a GK device and shows its elapsed time
 * and total time. On the first onResume it loads the file info, shows the total length and then
 * calls startPlayFile. That call stores the play handle and starts startPositionPolling, which
 * queries the position about once a second and finishes the activity when the end is reached.
 * Frames come in through stream_callback only while the activity is registered as the device
 * callback, between onResume and onPause. The destroyed flag guards asynchronous results that
 * arrive after onDestroy.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import app.util.FloatMath;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.recorder.view.MJpegView;
import com.gknetsdk.GKFrameHead;
import com.gknetsdk.GKNetSDK;
import com.zenveza.selfclass.GKDevice;
import com.zenveza.selfclass.RxGKDevice;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * 视频播放
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_gk_video_player,
        toolbarTitle = R.string.app_name)
public class GKVideoPlayerActivity extends GKBaseActivity implements GKNetSDK.callback {

    @BindView(R.id.sur_view)
    MJpegView mSurfaceView;
    @BindView(R.id.play_time)
    TextView mPlayTime;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.play_status)
    LinearLayout mPlayStatus;
    @BindView(R.id.play_pause)
    CheckBox mPlayPause;


    /**
     * Handle returned by startPlayFileObservable; 0 means nothing is playing, and the pause,
     * resume and stop helpers then do nothing.
     */
    private long playHandle;
    /**
     * Stays true until the first position value arrives. While it is true, onResume loads file
     * info and starts playback; after that, onResume only resumes.
     */
    private boolean firstLoad = true;
    private int playedSeconds;
    private int totalSeconds;
    private boolean controlsVisible = true;
    private Disposable playPosDisposable;
    /**
     * Set in onDestroy so that a late start result closes the file instead of polling, and so the
     * file-info callback does not start playback.
     */
    private boolean destroyed;

    private void pausePlayback() {
        if (playHandle != 0) {
            mPlayPause.setChecked(false);
            RxGKDevice.controlPlayFileObservable(playHandle, 8194, 0).subscribe();
        }
    }

    private void resumePlayback() {
        if (playHandle != 0) {
            mPlayPause.setChecked(true);
            RxGKDevice.controlPlayFileObservable(playHandle, 8195, 0).subscribe();
        }
    }

    private void startPositionPolling() {
        // repeatWhen subscribes again one second after each completion, which polls the position
        // about once per second.
        playPosDisposable = RxGKDevice.getPlayPosObservable(playHandle)
                .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Object> flowable) throws Exception {
                        System.out.println("repeatWhen");
                        return flowable.delay(1L, TimeUnit.SECONDS);
                    }
                })
                .takeUntil(new Predicate<Integer>() {
                    @Override
                    public boolean test(@NonNull Integer integer) throws Exception {
                        if (playedSeconds >= totalSeconds) {
                            showMessage("播放结束");
                            finish();
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer pos) throws Exception {
                        // The first reported position is forced to 0, so the display starts at
                        // 00:00.
                        if (firstLoad) {
                            firstLoad = false;
                            pos = 0;
                        }
                        // The position is scaled by 60/100 and rounded; for example, pos 50 gives
                        // 30 seconds.
                        playedSeconds = FloatMath.roundToInt(pos.intValue() * 60.0F / 100.0F);
                        String minutes = String.format("%02d", playedSeconds / 60);
                        String seconds = String.format("%02d", playedSeconds % 60);
                        mPlayTime.setText(String.format(getString(R.string.gk_record_count), minutes, seconds));
                        if (totalSeconds > 0) {
                            // The seek bar shows a percentage, so 30 of 120 seconds gives 25. The
                            // guard avoids dividing by zero before the total is known.
                            mSeekBar.setProgress(playedSeconds * 100 / totalSeconds);
                        }
                    }
                });
    }

    private void startPlayFile() {
        RxGKDevice.startPlayFileObservable(GKPicScanActivity.fileInfos.get(0)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long handle) {
                // The activity was destroyed while the start was pending, so the handle is kept
                // only long enough for stopPlayFile to close it.
                if (destroyed) {
                    playHandle = handle;
                    stopPlayFile();
                } else if (handle == 0) {
                    showMessage("播放失败");
                    finish();
                } else {
                    playedSeconds = 0;
                    mPlayPause.setChecked(true);
                    playHandle = handle;
                    startPositionPolling();
                }
            }
        });
    }

    private void stopPlayFile() {
        if (playHandle != 0) {
            RxGKDevice.controlPlayFileObservable(playHandle, 8193, 0).subscribe();
            // Clearing the handle makes repeated stops, and any later pause or resume, do nothing.
            playHandle = 0;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Each tap on the video hides or shows the toolbar and the control bar together.
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        });
    }

    @Override
    protected void initView() {
        toolbar.setBackgroundResource(R.color.half_transparent);
        setToolbarTitle(new String(GKPicScanActivity.fileInfos.get(0).__name));
        mSurfaceView.setRCC23(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before stopping so that callbacks still pending see the activity as destroyed.
        destroyed = true;
        stopPlayFile();
        if (playPosDisposable != null) {
            playPosDisposable.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here stops frames reaching stream_callback while the activity is in the
        // background.
        GKDevice.getInstance().setCallBack(null);
        pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GKDevice.getInstance().setCallBack(this);
        if (firstLoad) {
            RxGKDevice.getFilesInfoObservable(GKPicScanActivity.fileInfos).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer arg) throws Exception {
                    // __total_time is divided by 1000 to get seconds; for example, 125000 gives
                    // 125, shown as 02 and 05.
                    totalSeconds = GKPicScanActivity.fileInfos.get(0).__total_time / 1000;
                    String minutes = String.format("%02d", totalSeconds / 60);
                    String seconds = String.format("%02d", totalSeconds % 60);
                    mTotalTime.setText(String.format(getString(R.string.gk_record_count), minutes, seconds));
                    if (!destroyed) {
                        startPlayFile();
                    }
                }
            });
        } else {
            resumePlayback();
        }
    }

    /**
     * Takes the play/pause CheckBox, and its checked state chooses between resume and pause.
     */
    public void replayPlayPause(View view) {
        if (((CheckBox) view).isChecked()) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    @Override
    public void stream_callback(int streamID, byte[] pBuff, GKFrameHead frame_head) {
        // Frames of type 2 go to writeAudio; every other frame is queued whole to the view.
        if (frame_head.__type != 2) {
            mSurfaceView.queueInputData(pBuff, 0, pBuff.length);
        } else {
            mSurfaceView.writeAudio(pBuff);
        }
    }
}
