/*
 * Shows the live video of a GK network camera on a SurfaceView and drives its record, snapshot and
 * remote-file commands. When event-bus message 13 arrives, runInitSteps chains a time sync, a read
 * of the record settings into SharedPreferences and a read of the record status, then calls
 * startPreview. surfaceCreated also builds the H.264 decoder and calls startPreview, and the
 * loaded and previewStarted flags let the streams open only after loading and only once until
 * stopPreview or message 12 clears the flag. The SDK then hands each frame to stream_callback,
 * which passes it to decodeFrame to draw on the surface. A Handler ticks the on-screen record
 * clock while the camera reports that it is recording.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import app.util.Logger;
import app.util.ScreenUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;
import com.gknetsdk.GKCapacity;
import com.gknetsdk.GKChannel;
import com.gknetsdk.GKFrameHead;
import com.gknetsdk.GKNetSDK;
import com.gknetsdk.GKRecordStatus;
import com.gknetsdk.GKRecordTime;
import com.zenveza.selfclass.GKDevice;
import com.zenveza.selfclass.RxGKDevice;
import com.zenveza.tobus.Message2EventBus;

import io.reactivex.annotations.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * GK相机预览Fragment
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_gk_preview,
        toolbarTitle = R.string.gk_camera)
public class GKCameraFragment extends GKBaseFragment
        implements GKNetSDK.callback, SurfaceHolder.Callback {
    @BindView(R.id.setting_btn) ImageView mWifiBtn;
    @BindView(R.id.sur_view) SurfaceView mSurfaceView;
    @BindView(R.id.start_preview) RelativeLayout mPreview;
    @BindView(R.id.record_time) TextView mRecordTime;
    @BindView(R.id.start_record) ImageView mStartRecord;
    @BindView(R.id.full_screen) ImageView mFullScreen;
    @BindView(R.id.bottom_view) LinearLayout mBottomView;

    /**
     * Holder of the preview surface; its fixed buffer size is switched between 720x540 in normal
     * mode and the display size in full screen.
     */
    private SurfaceHolder surfaceHolder;
    //解码器
    private MediaCodec decoder;
    //底部控制栏是否可见
    private boolean controlsVisible = true;
    //录像设置
    private int recordMinutes;
    /**
     * Channel count read from the device capacity in startLiveStreams; a value of 2 makes it open
     * channel 3 as a second stream.
     */
    private int maxChannel;
    //录像时间
    private int recordSeconds;
    // 主码流句柄
    private long mainStreamHandle;
    // 子码流句柄
    private long subStreamHandle;
    /**
     * Set in startPreview before the streams open, so the second of its two callers
     * (surfaceCreated and init step 3) returns without opening the streams again; stopPreview and
     * message 12 clear it.
     */
    private boolean previewStarted = false;

    /**
     * Position in the runInitSteps chain; message 13 resets it to 0 and each step's success
     * consumer adds one before running the next step.
     */
    private int initStep;

    /**
     * Uses the looper of the thread that creates the fragment; timerTask reposts itself here.
     */
    private Handler timerHandler = new Handler();
    /**
     * Each tick shows recordSeconds as mm:ss, then advances it. With recordMinutes 3, the tick
     * that shows 02:59 raises the count to 180, which reaches 3*60 and resets it to 0, so the
     * display runs 00:00 to 02:59 and starts over.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps one tick per second going until stopRecordTimer removes the
            // runnable, even if the lines below throw.
            timerHandler.postDelayed(this, 1000);
            String minutes = String.format("%02d", recordSeconds / 60);
            String seconds = String.format("%02d", recordSeconds % 60);
            mRecordTime.setText(String.format(getString(R.string.gk_record_count), minutes, seconds));
            recordSeconds++;
            if (recordSeconds >= recordMinutes * 60) {
                //修正时间
                recordSeconds = 0;
            }
        }
    };

    @Override
    protected void initViews() {
        // Registering the callback makes surfaceCreated and surfaceDestroyed build and release the
        // decoder and start and stop the preview.
        mSurfaceView.getHolder().addCallback(this);
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.setFixedSize(720, 540);
        // The same preferences file is written by init step 1 and read by loadRecordSettings.
        preferences = getActivity().getSharedPreferences("gk_camera_status", Context.MODE_PRIVATE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Portrait means normal mode, so back closes the activity; in any other
                // orientation the first back press only leaves full screen.
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().finish();
                } else {
                    exitFullScreen();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the stored length on every resume so the clock wraps at the current setting.
        loadRecordSettings();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the self-reposting timer runnable so it stops touching views after the fragment
        // is gone.
        stopRecordTimer();
        surfaceHolder.removeCallback(this);
    }

    @Override
    public void stream_callback(int handle, byte[] buffer, GKFrameHead info) {
        // The handle and frame head are not used; every frame, from either stream, is fed whole to
        // the one decoder.
        decodeFrame(buffer, 0, buffer.length);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The decoder has to exist before frames arrive; startPreview here covers the case where
        // loading finished before the surface existed.
        initDecoder(holder);
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // stopPreview detaches the SDK callback before the decoder is released, and decodeFrame
        // drops any frame that finds decoder null.
        stopPreview();
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
    }

    private void startPreview() {
        // Does nothing until message 13 has set loaded, or while the streams are already started.
        // The overlay is hidden whether the streams opened or failed, because startLiveStreams
        // runs the action on both outcomes.
        if (loaded && !previewStarted) {
            Logger.debug("camera", "startPreview......");
            previewStarted = true;
            GKDevice.getInstance().setCallBack(this);
            startLiveStreams(new Action() {
                @Override
                public void run() {
                    mPreview.setVisibility(View.GONE);
                }
            });
        }
    }

    private void stopPreview() {
        // Clearing the flag lets a later surfaceCreated or message 13 start the streams again; the
        // stop itself runs on the io thread and zeroes both handles.
        previewStarted = false;
        if (mPreview != null) {
            mPreview.setVisibility(View.VISIBLE);
        }
        stopLiveStreams(null);
        GKDevice.getInstance().setCallBack(null);
    }

    private void loadRecordSettings() {
        // The stored value is an index: 0 gives 1 minute, 1 gives 3 and 2 gives 5; a missing key
        // reads as 0 and so gives 1 minute, and any other value leaves recordMinutes as it was.
        int recordTime = preferences.getInt("gk_record_time", 0);
        Logger.debug("camera", "recordTime = " + recordTime);
        switch (recordTime) {
            case 0: {
                recordMinutes = 1;
                break;
            }
            case 1: {
                recordMinutes = 3;
                break;
            }
            case 2: {
                recordMinutes = 5;
                break;
            }
        }
    }

    private void startRecordTimer() {
        // Reloads the setting so the wrap point matches what init step 1 stored. post, not
        // postDelayed, draws 00:00 at once, and the selected state marks the record button as
        // active.
        loadRecordSettings();
        recordSeconds = 0;
        mRecordTime.setVisibility(View.VISIBLE);
        timerHandler.post(timerTask);
        mStartRecord.setSelected(true);
    }

    private void stopRecordTimer() {
        // The views may already be null when this runs from onDestroy, so each one is checked; the
        // timer is removed in every case.
        if (mRecordTime != null) {
            mRecordTime.setVisibility(View.GONE);
        }
        if (mStartRecord != null) mStartRecord.setSelected(false);
        timerHandler.removeCallbacks(timerTask);
    }

    @OnClick(R.id.start_preview)
    public void onClickPreview() {
        // 是否打开了GPS
        if (Build.VERSION.SDK_INT >= 23 && getActivity() != null) {
            if (!isGpsEnabled(getActivity().getApplicationContext())) {
                showMessage(getString(R.string.open_gps_first));
                return;
            }
        }
        if (getActivity() instanceof GKMainActivity) {
            ((GKMainActivity)getActivity()).startScanDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Message2EventBus message) {
        // Message 13 marks the device loaded and restarts the init chain from step 0; message 12
        // shows the overlay again and resets the flags but does not stop the streams.
        switch (message.__what) {
            case 13: {
                // loaded must be true before step 3 calls startPreview, or that call does nothing.
                loaded = true;
                initStep = 0;
                stopRecordTimer();
                runInitSteps();
                break;
            }
            case 12: {
                loaded = false;
                mPreview.setVisibility(View.VISIBLE);
                stopRecordTimer();
                // Cleared so the next message 13 can start the preview again.
                previewStarted = false;
                break;
            }
        }
    }

    @OnClick(R.id.start_record)
    public void onClickRecord() {
        // Without a connection the user only gets a tip and no request is sent.
        if (!GKDevice.getInstance().getIsConnected()) {
            showMessage(getString(R.string.no_connect_tips));
            return;
        }
        showLoading();
        // Reads the current status on the io thread, writes the opposite one back, and updates the
        // UI on the main thread from the status the write returns.
        RxGKDevice.getRecordStatusObservable().subscribeOn(Schedulers.io()).flatMap(new Function<GKRecordStatus, ObservableSource<GKRecordStatus>>() {
            @Override
            public ObservableSource<GKRecordStatus> apply(@NonNull GKRecordStatus gkRecordStatus) throws Exception {
                // 0 becomes 1, and any other value becomes 0.
                if (gkRecordStatus.__status == 0)
                    gkRecordStatus.__status = 1;
                else
                    gkRecordStatus.__status = 0;
                return RxGKDevice.setRecordStatusObservable(gkRecordStatus);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GKRecordStatus>() {
            @Override
            public void accept(GKRecordStatus gkRecordStatus) throws Exception {
                // The clock follows the status returned by the write, not the one that was asked
                // for; an error only hides the loading dialog and shows a failure message.
                if (gkRecordStatus.__status == 0) {
                    stopRecordTimer();
                } else {
                    startRecordTimer();
                }
                hideLoading();
                showMessage(gkRecordStatus.__status == 0 ? "停止录像" : "开始录像");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoading();
                showMessage("操作失败");
            }
        });
    }

    @OnClick(R.id.full_screen)
    public void onClickFullScreen() {
        enterFullScreen();
    }

    /**
     * 设置固定大小
     */
    private void enterFullScreen() {
        toolbar.setBackgroundResource(R.color.half_transparent);
        mFullScreen.setVisibility(View.GONE);
        // Posts message 1 on the default EventBus; exitFullScreen posts 0 as its counterpart.
        Message2EventBus message = new Message2EventBus();
        message.__what = 1;
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
        // Sizes the surface buffer to the display's full pixel width and height.
        surfaceHolder.setFixedSize(ScreenUtils.getDisplayMetrics(getActivity()).widthPixels,
                ScreenUtils.getDisplayMetrics(getActivity()).heightPixels);
        // In full screen a tap on the video hides or shows the toolbar and the bottom bar
        // together, and controlsVisible records which state is shown.
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlsVisible) {
                    toolbar.setVisibility(View.GONE);
                    mBottomView.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                    mBottomView.setVisibility(View.VISIBLE);
                }
                controlsVisible = !controlsVisible;
            }
        });
    }

    public void exitFullScreen() {
        Message2EventBus message = new Message2EventBus();
        message.__what = 0;
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
        // Undoes each change made by enterFullScreen, including the 720x540 buffer size set in
        // initViews.
        surfaceHolder.setFixedSize(720, 540);
        mFullScreen.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.drawable.toolbar_bg);
        // Removes the tap toggle so taps do nothing in normal mode.
        mSurfaceView.setOnClickListener(null);
        toolbar.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * 打开主码流
     *
     * @param action 完成或失败后的回调
     */
    private void startLiveStreams(final Action action) {
        // A null action is replaced with an empty one so callers may pass null.
        final Action runnable = action == null ? Functions.EMPTY_ACTION : action;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) {
                // Runs on the io thread; without a capacity record no stream is opened and the
                // error path runs.
                GKCapacity firmware = GKDevice.getInstance().getCapacity();
                if (firmware == null) {
                    emitter.onError(new NullPointerException());
                    return;
                }
                // Channel 1 opens as the main stream; only a device reporting exactly 2 channels
                // also gets channel 3 as the sub stream.
                maxChannel = firmware.__max_channel;
                GKChannel channel = new GKChannel();
                channel.__no = 1;
                mainStreamHandle = GKDevice.getInstance().startLiveStream(channel);
                if (maxChannel == 2) {
                    //如果有子摄像头，打开子摄像头
                    GKChannel channel2 = new GKChannel();
                    channel2.__no = 3;
                    subStreamHandle = GKDevice.getInstance().startLiveStream(channel2);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                runnable.run();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                runnable.run();
            }
        });
    }

    @OnClick(R.id.take_photo)
    public void onClickPhoto() {
        // Without a connection the user only gets a tip and no request is sent.
        if (!GKDevice.getInstance().getIsConnected()) {
            showMessage(getString(R.string.no_connect_tips));
            return;
        }
        showLoading();
        loadingDialog.setMessage("正在抓拍...");
        // true shows "抓拍成功" (capture succeeded); false or an error shows "抓拍失败" (capture failed),
        // and the loading dialog is hidden in each case.
        RxGKDevice.setCaptureObservable().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                hideLoading();
                showMessage(aBoolean ? "抓拍成功" : "抓拍失败");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoading();
                showMessage("抓拍失败");
            }
        });
    }

    private void stopLiveStreams(final Action action) {
        final Action runnable = action == null ? Functions.EMPTY_ACTION : action;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) {
                // A handle of 0 means that stream is not open; both are zeroed afterwards, so a
                // repeated stop sends nothing.
                if (mainStreamHandle != 0) {
                    GKDevice.getInstance().stopLiveStream(mainStreamHandle);
                }
                if (subStreamHandle != 0) {
                    GKDevice.getInstance().stopLiveStream(subStreamHandle);
                }
                mainStreamHandle = 0;
                subStreamHandle = 0;
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, new Action() {
            @Override
            public void run() throws Exception {
                runnable.run();
            }
        });
    }

    /**
     * 解码器初始化
     */
    private void initDecoder(SurfaceHolder surfaceHolder) {
        try {
            // The 640x360 size in the format is only the starting configuration; output goes
            // straight to the holder's surface, so releasing an output buffer with render set to
            // true draws it. On IOException only the stack trace is printed, and decodeFrame drops
            // frames while decoder stays null.
            decoder = MediaCodec.createDecoderByType("Video/AVC");
            MediaFormat mediaFormat = MediaFormat.createVideoFormat("Video/AVC", 640, 360);
            decoder.configure(mediaFormat, surfaceHolder.getSurface(), null, 0);
            decoder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isGpsEnabled(Context context) {
        // Returns false when the location service is unavailable.
        LocationManager locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @OnClick(R.id.remote_file)
    public void onClickRemoteFile() {
        // Without a connection the user only gets a tip and the file list is not opened.
        if (!GKDevice.getInstance().getIsConnected()) {
            showMessage(getString(R.string.no_connect_tips));
            return;
        }
        startActivityIfSupported(GKRemoteFilesActivity.class);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Queues one whole frame and then renders every output buffer that is ready. It returns false
     * when there is no decoder, no input buffer or any exception, and true otherwise.
     */
    private boolean decodeFrame(byte[] data, int offset, int length) {
        if (decoder == null) return false;
        try {
            //输入ByteBuffer
            ByteBuffer[] codecInputBuffers = decoder.getInputBuffers();
            // A timeout of -1 waits as long as it takes for a free input buffer.
            int inputBufferIndex = decoder.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                // The index picks the buffer out of the array that getInputBuffers returned.
                ByteBuffer inputBuffer = codecInputBuffers[inputBufferIndex];
                //清空ByteBuffer
                inputBuffer.clear();
                //put需要解码的数据
                inputBuffer.put(data, offset, length);
                //解码
                decoder.queueInputBuffer(inputBufferIndex, 0, length, 0, 0);
            } else {
                return false;
            }
            //输出
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Waits up to 100 microseconds for each output; any negative result, such as no output
            // ready yet, ends the loop.
            int outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 100);
            //循环解码，直到数据全部解码完成
            while (outputBufferIndex >= 0) {
                //渲染到Surface并释放
                decoder.releaseOutputBuffer(outputBufferIndex, true);
                outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 100);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the steps in order: time sync, record settings, record status, then startPreview. Each
     * step subscribes with only a success consumer, so the chain moves on only when that step's
     * observable emits a value.
     */
    private void runInitSteps() {
        switch (initStep) {
            case 0: {
                RxGKDevice.setSyncTimeObservable().subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // initStep advances whatever the result, so a failed time sync does not
                        // block the later steps.
                        initStep += 1;
                        // initStep advances whatever the sync result is.
                        runInitSteps();
                    }
                });
                break;
            }
            case 1: {
                RxGKDevice.getRecordTimeObservable().subscribe(new Consumer<GKRecordTime>() {
                    @Override
                    public void accept(GKRecordTime gkRecordTime) throws Exception {
                        // Stores the setting index that loadRecordSettings maps to minutes, so
                        // step 2's startRecordTimer already sees this value.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("gk_record_resolution", gkRecordTime.__resolution);
                        editor.putInt("gk_record_time", gkRecordTime.__time);
                        editor.apply();
                        initStep += 1;
                        runInitSteps();
                    }
                });
                break;
            }
            case 2: {
                RxGKDevice.getRecordStatusObservable().subscribe(new Consumer<GKRecordStatus>() {
                    @Override
                    public void accept(GKRecordStatus gkRecordStatus) throws Exception {
                        // Status 1 means the camera is already recording, so the on-screen clock
                        // starts again from 00:00.
                        if (gkRecordStatus.__status == 1) {
                            startRecordTimer();
                        }
                        initStep += 1;
                        runInitSteps();
                    }
                });
                break;
            }
            case 3: {
                // Needs loaded, which message 13 set before the chain began.
                startPreview();
                break;
            }
        }
    }
}
