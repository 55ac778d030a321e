/*
 * Drives a live camera preview screen for a connected recorder, with buttons for recording,
 * photos, remote files and full screen. The deviceMode value read at construction picks one of two
 * paths. When it is 0, the fragment sends string commands through ControlManager, listens on an
 * AVPlayer socket, draws frames into the MJpegView and learns results from broadcasts handled in
 * mStateReceiver. Otherwise it asks DeviceClientManager for a realtime stream, and when the
 * OPEN_RT_STREAM notification arrives it builds a RealtimeStream and plays a local TCP URL in the
 * IjkVideoView. onStart registers the receiver and notify listener and starts the matching path;
 * onStop undoes both and tears down both players. Recording state lives in deviceRecording and is
 * shown by a one-second timer that wraps at loopMinutes.
 */
package com.lordavo.rccsec.module.recorder.ui.fragment;

import app.util.AppUtils;
import app.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.recorder.manager.ControlManager;
import com.lordavo.rccsec.module.recorder.manager.DeviceClientManager;
import com.lordavo.rccsec.module.recorder.service.CommunicationService;
import com.lordavo.rccsec.module.recorder.ui.activity.CRMainActivity;
import com.lordavo.rccsec.module.recorder.ui.activity.CRRemoteFilesActivity;
import com.lordavo.rccsec.module.recorder.view.MJpegView;
import com.ijkplayer.media.IjkVideoView;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.player.RealtimeStream;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.jieli.lib.dv.control.utils.Code;
import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.interfaces.OnRTStreamListener;
import com.jieli.lib.stream.tools.AVPlayer;
import com.jieli.lib.stream.tools.AVPlayerException;
import com.jieli.lib.stream.util.Dbug;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@ActivityFragmentInject(contentViewId = R.layout.fragment_cr_preview, toolbarTitle = R.string.gk_camera)
public class CRPreviewFragment extends BaseRecorderFragment {
    private static final String TAG = CRPreviewFragment.class.getSimpleName();

    @BindView(R.id.bottom_view)
    LinearLayout mBottomView;
    @BindView(R.id.video_view)
    IjkVideoView mRTSPPlayer;
    @BindView(R.id.start_preview)
    RelativeLayout mPreview;
    @BindView(R.id.start_record)
    ImageView mStartRecord;
    @BindView(R.id.record_time)
    TextView mRecordTime;
    @BindView(R.id.full_screen)
    ImageView mFullScreen;
    @BindView(R.id.sur_view)
    MJpegView mSurfaceView;
    /**
     * True while the device reports its realtime stream as open, which is a third parameter of "1"
     * in a 0050 reply; while it is set, requestRtStream sends nothing.
     */
    private boolean rtStreamOpening = false;
    /**
     * Mirror of the device's recording flag, written only from device replies and broadcasts and
     * never by the buttons themselves; onClickRecord reads it to choose between stop (0015) and
     * start (0014).
     */
    private boolean deviceRecording = false;//设备录像状态
    /**
     * Created in initViews; it carries the record timer, the delayed stream opening and the
     * delayed photo follow-up.
     */
    private Handler handler;
    /**
     * Tells the 0013 reply handler to start recording again after the photo, because recording was
     * stopped to take it.
     */
    private boolean photoAfterStop = false; //标记触发拍照是否在停止录像后
    /**
     * Set when a photo is requested while recording; the next "not recording" status in the
     * get_recording_status broadcast clears it and takes the photo.
     */
    private boolean photoPending = false; //标记是否点击过拍照，待会话通道收到录像状态回调后再处理
    /**
     * Used only on the deviceMode 0 path; it is non-null from startPreviewSocket until
     * releasePlayer, and stream open and close commands are sent only while it exists.
     */
    private AVPlayer player;//播放器
    /**
     * Stream index 0, 1 or 2, decoded from the second parameter ("1", "5" or "9") of a successful
     * 0050 reply; it stays -1 until such a reply arrives.
     */
    private int streamType = -1; //记录当前主发该码率
    /**
     * Whether the toolbar and bottom bar are shown in full screen; each tap on the surface flips
     * it.
     */
    private boolean controlsVisible = true;
    /**
     * Built lazily by createRealtimeStream and set back to null by closeStream, so the next open
     * builds a fresh stream.
     */
    private RealtimeStream realtimeStream;
    /**
     * Set when the device accepts an open request. The OPEN_RT_STREAM notification goes ahead only
     * while it is set and then clears it, so repeated notifications for one request are ignored.
     */
    private boolean rtStreamRequested = false;
    /**
     * Set by playUrl after native_profileBegin, so that deinitPlayer calls native_profileEnd once
     * per begin.
     */
    private boolean profileEnabled = false;
    /**
     * Written only by notifyListener: 1 when VIDEO_CTRL reports status "1", 2 for any other
     * status, and a value of 0 becomes 2 on any error notification.
     */
    private int recordState;
    /**
     * Seconds shown by recordTimerTask; reset to 0 by startRecordTimer and at each loop wrap.
     */
    private int recordElapsedSeconds;
    /**
     * Read once when the fragment is constructed and never reassigned here; 0 selects the
     * ControlManager/AVPlayer path, and any other value selects the DeviceClientManager/ijkplayer
     * path.
     */
    private int deviceMode = RccApplication.getInstance().getDeviceMode();

    /**
     * Returns false when no LocationManager is available, otherwise whether the GPS provider is
     * on; onClickPreview requires this before it scans for devices.
     */
    private boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    /**
     * Sends the stream-close command (0051) only while an AVPlayer exists; releasePlayer calls it
     * before destroying that player.
     */
    private void stopRtStream() {
        if (player != null) {
            Logger.i(TAG, "tryToStop: CMD_RT_STREAM_CLOSE=0051");
            ControlManager.getInstance().sendCommand("1", "0051", "1");
        }
    }

    /**
     * Sends the stream-open command (0050) with no resolution argument; the device's 0050 reply,
     * handled in mStateReceiver, carries on from there.
     */
    private void playRtStream() {
        if (player != null) {
            Logger.i(TAG, "tryToPlay: CMD_RT_STREAM_OPEN=0050");
            ControlManager.getInstance().sendCommand("1", "0050");
        }
    }

    /**
     * Maps a stream index to the resolution argument of 0050: 0 gives "1", 1 gives "5" and 2 gives
     * "9", the reverse of the mapping in the 0050 reply handler. For example, a reply with "5"
     * sets streamType to 1, and that sends "5" again. A command goes out only when closeAfterOpen
     * is false and the device has not reported the stream open; a negative index or a detached
     * fragment sends nothing.
     */
    private void requestRtStream(int streamIndex, boolean closeAfterOpen) {
        if (getActivity() == null || streamIndex < 0) return;
        String resolution = streamIndex != 0 ? streamIndex != 1 ? streamIndex != 2 ? "" : "9" : "5" : "1";
        if (!closeAfterOpen && !rtStreamOpening) {
            ControlManager.getInstance().sendCommand("1", "0050", resolution);
        }
    }

    /**
     * True only when a RealtimeStream exists and is receiving; openRtStream and closeStream use it
     * to avoid opening twice or closing a stream that is not open.
     */
    private boolean isStreamReceiving() {
        return realtimeStream != null && realtimeStream.isReceiving();
    }

    /**
     * Runs on the connection-success broadcast and at the end of startPreviewSocket; it sends 2002
     * and, when the AVPlayer exists, the stream-open command.
     */
    private void onDeviceConnected() {
        ControlManager.getInstance().sendCommand("1", "2002");
        if (player != null) {
            playRtStream();
        }
    }

    /**
     * Same as openRtStream; switchPlayerMode calls it from a 300 ms delayed post.
     */
    private void openRtStreamOnResume() {
        openRtStream();
    }

    /**
     * Result 1 from tryToTakePhoto counts as success and shows nothing; any other code shows a
     * failure toast.
     */
    private void handlePhotoResult(Integer result) {
        if (1 != result) {
            showToast("抓拍失败");
        }
    }

    /**
     * Same as openRtStream; onStart calls it from a 300 ms delayed post.
     */
    private void openRtStreamDelayed() {
        openRtStream();
    }

    /**
     * A missing view or an empty URL logs an error and returns. Otherwise the native libraries
     * load once, profiling begins and is recorded in profileEnabled for deinitPlayer, and the view
     * plays the URL in realtime mode.
     */
    private void playUrl(String url) {
        if (null == mRTSPPlayer || TextUtils.isEmpty(url)) {
            Dbug.e(TAG, "init player failed");
            return;
        }
        Dbug.i(TAG, "Init Player. url=" + url);
        Uri uri = Uri.parse(url);
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        profileEnabled = true;

        mRTSPPlayer.setRealtime(true);
        mRTSPPlayer.setVideoURI(uri);
        mRTSPPlayer.start();
    }

    /**
     * Asks the device for a realtime stream with fixed arguments, unless one is already receiving.
     * Acceptance (code 1) only sets rtStreamRequested; the stream and the player are created
     * later, when the OPEN_RT_STREAM notification reaches notifyListener.
     */
    private void openRtStream() {
        if (isStreamReceiving()) {
            Dbug.e(TAG, "It is playing, please stop it first.");
            return;
        }
        DeviceClientManager.getInstance().tryToOpenRTStream(1, 1,
                1280, 720, 30, new SendResponse() {
                    @Override
                    public void onResponse(Integer responseCode) {
                        if (responseCode != 1) {
                            Dbug.e(TAG, "Send failed!!!");
                        } else {
                            rtStreamRequested = true;
                        }
                    }
                });
    }

    /**
     * Stops ijkplayer and the timer first. The device is asked to close the stream only while the
     * RealtimeStream is still receiving, and that check must come before realtimeStream is closed
     * and set to null, because isStreamReceiving reads that field.
     */
    private void closeStream() {
        Dbug.i(TAG, "close rts................");
        deinitPlayer();
        stopRecordTimer();

        if (isStreamReceiving()) {
            DeviceClientManager.getInstance().tryToCloseRTStream(1, responseCode -> {
                if (responseCode != 1) {
                    Dbug.e(TAG, "Send failed!!!");
                } else {
                    Dbug.e(TAG, "close success");
                }
            });
        } else {
            Dbug.i(TAG, "Not playing, isSwitchCamera=");
        }

        if (realtimeStream != null) {
            realtimeStream.close();
            realtimeStream = null;
        }
    }

    @OnClick(R.id.full_screen)
    public void onClickFullScreen() {
        // The same first-use guard as the record, photo and remote-file buttons: until
        // app.isFirstUse() is false, the button shows a tip and does nothing.
        if (app.isFirstUse()) {
            showToast(getString(R.string.no_connect_tips));
            return;
        }
        enterFullScreen();
    }

    /**
     * Reverses enterFullScreen: portrait orientation, tabs, toolbar, bottom bar and the
     * full-screen button shown, the parent frame height back to AppUtils.toPixels(240f) and the
     * surface back to the 720x540 size from initData. The tap listener is removed, so taps no
     * longer toggle the controls. The toolbar navigation calls this when the screen is not in
     * portrait.
     */
    public void exitFullScreen() {
        if (getActivity() == null) return;
        if (getActivity() instanceof CRMainActivity) {
            ((CRMainActivity) getActivity()).showBottomTabs();
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The surface's parent FrameLayout is resized, not the surface itself; its layout params
        // must be RelativeLayout.LayoutParams or the cast throws.
        FrameLayout frameLayout = (FrameLayout) mSurfaceView.getParent();
        RelativeLayout.LayoutParams mSurfaceViewLayoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        mSurfaceViewLayoutParams.height = AppUtils.toPixels(240f);
        frameLayout.setLayoutParams(mSurfaceViewLayoutParams);
        mSurfaceView.getHolder().setFixedSize(720, 540);
        mFullScreen.setVisibility(View.VISIBLE);
        toolbar.setBackgroundResource(R.drawable.toolbar_bg);
        mSurfaceView.setOnClickListener(null);
        toolbar.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
        mRecordTime.setTextColor(Color.parseColor("#323C46"));
    }

    /**
     * Switches to landscape with the parent frame at full height, hides the tab bar, makes the
     * toolbar semi-transparent and turns the record time white so it shows over the video.
     */
    private void enterFullScreen() {
        if (getActivity() == null) return;
        if (getActivity() instanceof CRMainActivity) {
            ((CRMainActivity) getActivity()).hideBottomTabs();
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        toolbar.setBackgroundResource(R.color.half_transparent);

        mFullScreen.setVisibility(View.GONE);
        FrameLayout frameLayout = (FrameLayout) mSurfaceView.getParent();
        RelativeLayout.LayoutParams mSurfaceViewLayoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the frame fills its parent's height.
        mSurfaceViewLayoutParams.height = -1;
        frameLayout.setLayoutParams(mSurfaceViewLayoutParams);

        mRecordTime.setTextColor(Color.parseColor("#ffffff"));

        // In full screen, each tap on the video hides or shows the toolbar and bottom bar
        // together, tracked in controlsVisible.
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

    @OnClick(R.id.start_preview)
    public void onClickPreview() {
        // On API levels above M, scanning is refused with a tip while the GPS provider is off;
        // CRMainActivity starts the actual scan.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && getActivity() != null) {
            if (!isGpsEnabled(getActivity().getApplicationContext())) {
                showToast(getString(R.string.open_gps_first));
                return;
            }
        }

        if (getActivity() instanceof CRMainActivity) {
            ((CRMainActivity) getActivity()).startScanDevice();
        }
    }

    @OnClick(R.id.start_record)
    public void onClickRecord() {
        if (app.isFirstUse()) {
            showToast(getString(R.string.no_connect_tips));
            return;
        }

        // SD card state "1" is the value stored by the sdcard_state broadcast; any other value,
        // including none yet, blocks the action.
        if (!"1".equals(app.getSdCardState())) {
            showToast(getString(R.string.no_sdcard_tips));
            return;
        }

        Logger.i(TAG, "点击录像按钮.....mIsDevice_Recording = " + deviceRecording);
        // The command only asks the device to stop or start; deviceRecording and the timer change
        // only when the 0014 or 0015 reply, or a recording-status broadcast, comes back.
        if (deviceRecording) {
            ControlManager.getInstance().sendCommand("1", "0015", "1");
        } else {
            ControlManager.getInstance().sendCommand("1", "0014", "1");
        }
    }

    @OnClick(R.id.take_photo)
    public void onClickPhoto() {
        if (app.isFirstUse()) {
            showToast(getString(R.string.no_connect_tips));
            return;
        }

        if (!"1".equals(app.getSdCardState())) {
            showToast(getString(R.string.no_sdcard_tips));
            return;
        }

        // In deviceMode 0, a photo taken while CommunicationService reports state 0027 as "1" is
        // deferred. Recording is stopped first, the photo is taken on the following "0" recording
        // status, and recording restarts after the 0013 reply. With any other state the photo is
        // taken at once. Other modes go through DeviceClientManager, and handlePhotoResult reports
        // the result.
        if (deviceMode == 0) {
            if ("1".equals(CommunicationService.getInstance().getState("0027"))) {
                photoPending = true;
                photoAfterStop = true;
                ControlManager.getInstance().sendCommand("1", "0015", "1"); //停止录像
            } else {
                takePhotoAndRecord();
            }
        } else {
            DeviceClientManager.getInstance().tryToTakePhoto(integer -> handlePhotoResult(integer));
        }
    }

    /**
     * Shows a progress dialog, which the 0013 reply dismisses one second later, then sends 0001
     * followed by 0013 (take photo).
     */
    private void takePhotoAndRecord() {
        showProgressDialog();
        progressDialog.setMessage("正在抓拍...");
        ControlManager.getInstance().sendCommand("1", "0001", "1");
        ControlManager.getInstance().sendCommand("1", "0013", "1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases both stream paths and the timer when the view goes away, as onStop does.
        closeStream();
        stopRecordTimer();
        releasePlayer();
    }


    @OnClick(R.id.remote_file)
    public void onClickRemoteFile() {
        if (app.isFirstUse()) {
            showToast(getString(R.string.no_connect_tips));
            return;
        }

        if (!"1".equals(app.getSdCardState())) {
            showToast(getString(R.string.no_sdcard_tips));
            return;
        }
        openActivity(CRRemoteFilesActivity.class);
    }


    @Override
    public void onStart() {
        // Each registration here has a matching unregistration in onStop; registering twice
        // without onStop between would register the receiver twice.
        super.onStart();
        Logger.i(TAG, "onStart.....");
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter("com.lordavo.rccsec_special_data");
            filter.addAction("com.lordavo.rccsec_device_connection_success");
            filter.addAction("com.lordavo.rccsec_get_recording_status");
            filter.addAction("action_encording_success");
            filter.addAction("com.lordavo.rccsec_get_looprecord_status");
            filter.addAction("com.lordavo.rccsec_sdcard_state");
            getActivity().registerReceiver(mStateReceiver, filter);
        }

        DeviceClientManager.getInstance().registerNotifyListener(notifyListener);
        // Clearing photoPending keeps a deferred photo from an earlier session from firing on the
        // first "not recording" status.
        photoPending = false;
        // Before the first connection nothing is started. In deviceMode 0 the socket starts at
        // once; otherwise the stream opens after 300 ms on the shared handler.
        if (!app.isFirstUse()) {
            if (deviceMode == 0) {
                startPreviewSocket();
            } else {
                handler.postDelayed(() -> openRtStreamDelayed(), 300);
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i(TAG, "onStop.....");
        // Reverses onStart in the same areas: notifications off, both players torn down, receiver
        // unregistered.
        DeviceClientManager.getInstance().unregisterNotifyListener(notifyListener);

        closeStream();
        releasePlayer();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mStateReceiver);
        }
    }


    @Override
    protected void initViews() {
        // Every later use of handler, in onStart and the timer, depends on this running first.
        handler = new Handler();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) return;
                // The navigation button leaves the screen only in portrait; in any other
                // orientation it first returns from full screen.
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
        // Fixes the surface buffer at 720x540; exitFullScreen restores the same size.
        mSurfaceView.getHolder().setFixedSize(720, 540);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * When state is 2, recording is cleared, the timer stops, the AVPlayer is destroyed and the
     * start-preview button is shown again; clicking that button starts a new device scan.
     */
    @Override
    public void refreshConnectionState(boolean isStateChanged, int state) {
        if (state == 2) {
            deviceRecording = false;
            stopRecordTimer();
            releasePlayer();
            mPreview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles device broadcasts on the deviceMode 0 path. The extras are StateInfo objects whose
     * first parameter is read directly, so an extra without parameters throws here.
     */
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "com.lordavo.rccsec_device_connection_success":
                    Logger.i(TAG, "ACTION_DEVICE_CONNECTION_SUCCESS:");
                    onDeviceConnected();
                    break;
                case "com.lordavo.rccsec_get_looprecord_status": {
                    // The loop length in minutes comes from the first parameter; empty text is
                    // ignored, and non-numeric text is logged and the previous loopMinutes kept.
                    String time = ((StateInfo) intent.getSerializableExtra("get_looprecord_status")).getParam()[0];
                    Logger.i(TAG, "循环录制时长 ==" + time);
                    if (!TextUtils.isEmpty(time)) {
                        try {
                            loopMinutes = Integer.valueOf(time);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case "com.lordavo.rccsec_special_data": {
                    // Dispatches on the command number in StateInfo; param1, the first parameter,
                    // is the result or status code in most branches.
                    StateInfo stateInfo = (StateInfo) intent.getSerializableExtra("special_state");
                    String param1 = stateInfo.getParam()[0];
                    String cmdNumber = stateInfo.getCmdNumber();
                    switch (cmdNumber) {
                        case "0013": {//抓拍
                            Logger.i(TAG, "拍照====CMD_TAKE_PHOTO param1= " + param1);
                            String photoStatus;
                            // "0" means the photo succeeded; any other value means it failed.
                            if ("0".equals(param1)) {
                                photoStatus = "抓怕成功";
                            } else {
                                photoStatus = "抓拍失败";
                            }
                            // One second later the dialog is dismissed. Only when the photo
                            // followed a stop (photoAfterStop) does this restart recording and
                            // show the result toast.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    if (photoAfterStop) {
                                        photoAfterStop = false;
                                        ControlManager.getInstance().sendCommand("1", "0014", "1"); //开始录像
                                        showToast(photoStatus);
                                    }
                                }
                            }, 1000);

                            break;
                        }
                        case "0014":
                            Logger.i(TAG, "开始录像====CMD_START_RECORD = " + deviceRecording);
                            // The timer starts only on a change from not recording to recording,
                            // so a repeated reply does not reset the count.
                            if (!deviceRecording) {
                                deviceRecording = true;
                                startRecordTimer();
                            }
                            break;
                        case "0015":
                            deviceRecording = false;
                            stopRecordTimer();
                            Logger.i(TAG, "停止录像====CMD_STOP_RECORD = 0015");
                            break;
                        case "0027"://录像状态, 0x00 未录像, 0x01 录像中
                            // Only the flag changes here; the timer is left as it is, and values
                            // other than "0" and "1" are ignored.
                            switch (param1) {
                                case "0":
                                    Logger.i(TAG, "当前录像状态====ARGS_NO_RECORDING = 0");
                                    deviceRecording = false;
                                    break;
                                case "1":
                                    Logger.i(TAG, "当前录像状态====ARGS_IN_RECORDING = 1");
                                    deviceRecording = true;
                                    break;
                            }
                            break;
                        case "0050": {//打开实时流
                            // Ignored while there is no AVPlayer or the rear stream is playing;
                            // return leaves onReceive entirely.
                            if (player == null || player.isRearStreamPlaying()) {
                                Logger.e(TAG, "Rear view is playing.");
                                return;
                            }
                            Logger.d(TAG, "CMD_RT_STREAM_OPEN success....................");
                            // On success, the second parameter names the stream: "1" gives index
                            // 0, "5" gives 1 and "9" gives 2, and other values leave streamType
                            // unchanged. The listener is attached so frames start reaching
                            // mSurfaceView.
                            if ("0".equals(param1)) {
                                Logger.d(TAG, "CMD_RT_STREAM_OPEN success....................");
                                if (stateInfo.getParam().length <= 1) {
                                    Logger.d(TAG, "param2 not exit");
                                    return;
                                }
                                String param2 = stateInfo.getParam()[1];
                                Logger.i(TAG, "CMD_RT_STREAM_OPEN success...................param2=" + param2);
                                if (TextUtils.isEmpty(param2)) {
                                    return;
                                }
                                switch (param2) {
                                    case "1":
                                        streamType = 0;
                                        break;
                                    case "5":
                                        streamType = 1;
                                        break;
                                    case "9":
                                        streamType = 2;
                                        break;
                                    default:
                                        Logger.d(TAG, "CMD_RT_STREAM_OPEN fail");
                                        break;
                                }
                                if (player != null) {
                                    player.setOnRTStreamListener(rtStreamListener);
                                }
                                // With no third parameter the stream counts as open and handling
                                // stops here, before the record-state query and 0054.
                                if (stateInfo.getParam().length <= 2) {
                                    rtStreamOpening = true;
                                    return;
                                }
                                String param3 = stateInfo.getParam()[2];
                                if (TextUtils.isEmpty(param3)) {
                                    return;
                                }
                                // "1" marks the stream open and "0" not open; requestRtStream then
                                // re-sends 0050 only in the "0" case, followed by a 0027 state
                                // query and 0054 with "0".
                                switch (param3) {
                                    case "1":
                                        rtStreamOpening = true;
                                        break;
                                    case "0":
                                        rtStreamOpening = false;
                                        break;
                                }
                                Logger.i(TAG, "CMD_RT_STREAM_OPEN param3 =" + param3 + " .........isRTSOpening=" + rtStreamOpening);
                                if (streamType > -1) {
                                    requestRtStream(streamType, false);
                                }
                                ControlManager.getInstance().sendCommand("1", "0027");
                                ControlManager.getInstance().sendCommand("1", "0054", "0");
                            } else {
                                Logger.e(TAG, "CMD_RT_STREAM_OPEN fail");
                                if (stateInfo.getParam().length <= 1) {
                                    Logger.d(TAG, "param2 not exit");
                                    return;
                                }
                                String param2 = stateInfo.getParam()[1];
                                Logger.i(TAG, "CMD_RT_STREAM_OPEN failed...................param2=" + param2);
                                if (TextUtils.isEmpty(param2)) {
                                    Logger.d(TAG, "param2 is empty!");
                                    return;
                                }
                                // In the failure branch, a second parameter of "1", "5" or "9"
                                // ends handling. Any other value, with a known streamType, calls
                                // requestRtStream with closeAfterOpen true.
                                boolean isFail = true;
                                switch (param2) {
                                    case "1":
                                    case "5":
                                    case "9":
                                        isFail = false;
                                        break;
                                    default:
                                        Logger.d(TAG, "CMD_RT_STREAM_OPEN fail");
                                        break;
                                }
                                if (isFail) {
                                    if (streamType > -1) {
                                        requestRtStream(streamType, true);
                                    }
                                }
                            }
                            break;
                        }
                        case "0051"://关闭实时流
                        case "0062":
                            // After a successful close ("0"), the listener is removed so no more
                            // frames or audio reach the surface.
                            if ("0".equals(param1)) {
                                if (player != null) {
                                    player.setOnRTStreamListener(null);
                                }
                            }
                            break;
                        case "0054": {
                            if ("0".equals(param1)) {
                                if (stateInfo.getParam().length <= 1) {
                                    Logger.d(TAG, "param2 not exit");
                                    return;
                                }
                                String param2 = stateInfo.getParam()[1];
                                switch (param2) {
                                    case "0":
                                        break;
                                    case "1":
                                        break;
                                }
                            }
                            break;
                        }
                        case "0061": {
                            // With no player or with the rear stream playing, the listener is
                            // attached when a player exists and handling ends; a playing front
                            // stream also ends it.
                            if (player == null || player.isRearStreamPlaying()) {
                                if (player != null) {
                                    player.setOnRTStreamListener(rtStreamListener);
                                }
                                return;
                            } else {
                                if (player.isFrontStreamPlaying()) {
                                    Logger.e(TAG, "Front view is playing.");
                                    return;
                                }
                            }
                            // The fourth parameter is parsed as an integer, and 720 maps to flag
                            // "1" while anything else maps to "0". The reply echoes the second
                            // parameter with that flag. Fewer than four parameters, or non-numeric
                            // text, throws out of onReceive.
                            int resolution = Integer.parseInt(stateInfo.getParam()[3]);
                            Logger.e(TAG, "resolution = " + resolution);
                            String resolutionFlag = "0";
                            switch (resolution) {
                                case 720:
                                    resolutionFlag = "1";
                                    break;
                            }
                            ControlManager.getInstance().sendCommand("1", "0061", stateInfo.getParam()[1], resolutionFlag);
                            break;
                        }
                        default:
                            Logger.d(TAG, "error:cmdResult= " + cmdNumber);
                            break;
                    }
                    break;
                }
                case "com.lordavo.rccsec_sdcard_state": {
                    // Stores the card state that the record, photo and remote-file guards compare
                    // with "1".
                    String param1 = ((StateInfo) intent.getSerializableExtra("sdcard_state")).getParam()[0];
                    Logger.i(TAG, "SD CARD 状态==== param1= " + param1);
                    app.setSdCardState(param1);
                    break;
                }
                case "com.lordavo.rccsec_get_recording_status": {
                    String param1 = ((StateInfo) intent.getSerializableExtra("get_recording_status")).getParam()[0];
                    // "0" also completes a deferred photo: after the timer stops, a pending
                    // request takes the photo, and the 0013 reply then restarts recording. "1"
                    // starts the timer only on a change.
                    switch (param1) {
                        case "0":
                            Logger.i(TAG, "ACTION_GET_RECORDING_STATUS====ARGS_NO_RECORDING = 0");
                            deviceRecording = false;
                            stopRecordTimer();
                            if (photoPending) {
                                photoPending = false;
                                takePhotoAndRecord();
                            }
                            break;
                        case "1":
                            Logger.v(TAG, "ACTION_GET_RECORDING_STATUS====mIsDevice_Recording = " + deviceRecording);
                            if (!deviceRecording) {
                                deviceRecording = true;
                                startRecordTimer();
                            }
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Hides the start-preview button. In deviceMode 0 it shows the MJpeg surface, sends 0011 and
     * 0060 and starts the preview socket. Otherwise it hides the record button, shows the
     * ijkplayer view and opens the stream after 300 ms on a new Handler instead of the shared one.
     */
    public void switchPlayerMode() {
        mPreview.setVisibility(View.GONE);
        if (deviceMode == 0) {
            mSurfaceView.setVisibility(View.VISIBLE);
            mRTSPPlayer.setVisibility(View.INVISIBLE);

            ControlManager.getInstance().sendCommand("1", "0011");
            ControlManager.getInstance().sendCommand("1", "0060");
            startPreviewSocket();
        } else {
            mStartRecord.setVisibility(View.INVISIBLE);
            mSurfaceView.setVisibility(View.INVISIBLE);
            mRTSPPlayer.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> openRtStreamOnResume(), 300);
        }
    }

    private void startPreviewSocket() {
        // Builds a new AVPlayer on each call and listens on port 2224 with fixed arguments; the
        // queue limits are set before listening starts.
        player = new AVPlayer();
        if (player.createSocket(2224,
                -1,
                "",
                2)
        ) {
            player.setQueueMax(1, 30, 256);
            try {
                player.startListening();
            } catch (AVPlayerException e) {
                Logger.d(TAG, "Start Process fail");
                e.printStackTrace();
            }
            Logger.i(TAG, "Create socket success");
        } else {
            Logger.d(TAG, "Create socket fail");
        }
        // Runs whether or not the socket was created, so 2002 and the stream-open command are sent
        // in both cases.
        onDeviceConnected();
    }

    /**
     * Loop length in minutes at which the timer wraps; it starts at 1 and is set by the
     * loop-record broadcast or the VIDEO_CTRL notification.
     */
    private int loopMinutes = 1;
    private Runnable recordTimerTask = new Runnable() {
        @Override
        public void run() {
            // The task re-posts itself before it draws, so it ticks every second until
            // stopRecordTimer removes it. With loopMinutes 3 it shows 02:59 at a count of 179; the
            // count then reaches 180, which equals 3*60, resets to 0, and the next tick shows
            // 00:00.
            handler.postDelayed(this, 1000);
            String minutes = String.format("%02d", recordElapsedSeconds / 60);
            String seconds = String.format("%02d", recordElapsedSeconds % 60);
            mRecordTime.setText(String.format(getString(R.string.gk_record_count), minutes, seconds));
            recordElapsedSeconds++;
            if (recordElapsedSeconds >= loopMinutes * 60) {
                recordElapsedSeconds = 0;
            }
        }
    };

    private void startRecordTimer() {
        // The visibility of mRecordTime doubles as the running flag: if it is already visible the
        // task is not posted again, which would otherwise make the count tick twice per second.
        if (mRecordTime.getVisibility() == View.VISIBLE) return;
        recordElapsedSeconds = 0;
        mRecordTime.setVisibility(View.VISIBLE);
        handler.post(recordTimerTask);
        mStartRecord.setSelected(true);
    }

    /**
     * The null checks on the views let this run even when they are not bound; removing the
     * callbacks stops further ticks, and startRecordTimer restarts the count from 0.
     */
    private void stopRecordTimer() {
        if (mRecordTime != null) {
            mRecordTime.setVisibility(View.GONE);
        }
        if (mStartRecord != null) {
            mStartRecord.setSelected(false);
        }
        handler.removeCallbacks(recordTimerTask);
    }

    /**
     * Stops and releases the ijkplayer view and ends native profiling only if playUrl began it,
     * then clears the flag.
     */
    private void deinitPlayer() {
        Dbug.w(TAG, "deinit Player");
        if (null != mRTSPPlayer) {
            mRTSPPlayer.stopPlayback();
            mRTSPPlayer.release(true);
            mRTSPPlayer.stopBackgroundPlay();
        }
        if (profileEnabled)
            IjkMediaPlayer.native_profileEnd();
        profileEnabled = false;
    }

    /**
     * Only connection types 0 and 1 are accepted; type 0 also passes the device address from
     * DeviceClientManager, while type 1 uses only the port. An existing stream object is reused
     * and configured only when it is not receiving, with a 5000 ms socket timeout and device
     * timestamps.
     */
    private void createRealtimeStream(int connectType, int port) {
        if (connectType != 0 && connectType != 1) {//没有这个流
            Dbug.e(TAG, "Create stream failed!!!");
            return;
        }
        if (realtimeStream == null) {
            realtimeStream = new RealtimeStream(connectType);
        }
        if (!realtimeStream.isReceiving()) {
            if (connectType == 0) {
                realtimeStream.create(port, DeviceClientManager.getInstance().getAddress());
            } else {
                realtimeStream.create(port);
            }
            realtimeStream.setSoTimeout(5 * 1000);
            realtimeStream.useDeviceTimestamp(true);
            realtimeStream.configure(6666, 1234);
        } else {
            Dbug.w(TAG, "stream not receiving");
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // The close command goes out first, while player is still non-null, because
            // stopRtStream checks it; a failing destroy is logged and the player is dropped
            // anyway.
            stopRtStream();
            player.setOnRTStreamListener(null);
            try {
                player.destroy();
            } catch (AVPlayerException e) {
                e.printStackTrace();
            }
            player = null;
        }

    }

    /**
     * Receives AVPlayer callbacks on the deviceMode 0 path and forwards video frames and audio to
     * the MJpegView; a still photo clears the canvas before it is drawn.
     */
    private final OnRTStreamListener rtStreamListener = new OnRTStreamListener() {
        @Override
        public void onVideo(byte[] buffer, int frameType, int timestamp) {
            mSurfaceView.pushFrame(buffer, true);
        }

        @Override
        public void onAudio(byte[] data) {
            mSurfaceView.writeAudio(data);
        }

        @Override
        public void onPhoto(byte[] buffer) {
            mSurfaceView.clearCanvas();
            mSurfaceView.pushFrame(buffer, true);
        }
    };

    /**
     * Handles DeviceClientManager notifications on the non-zero deviceMode path; a null info, an
     * empty topic and keep-alive messages are dropped before anything else.
     */
    private final OnNotifyListener notifyListener = new OnNotifyListener() {
        @Override
        public void onNotify(NotifyInfo info) {
            if (null == info)
                return;
            String topic = info.getTopic();
            if (TextUtils.isEmpty(topic)
                    || topic.equals("CTP_KEEP_ALIVE"))
                return;
            Dbug.i(TAG, "Topic=" + info.getTopic());
            if (info.getErrorType() != 0) {
                if (recordState == 0) {
                    recordState = 2;
                }
            }
            switch (info.getErrorType()) {
                case 0:
                    switch (topic) {
                        case "OPEN_RT_STREAM"://打开实时流返回
                            Dbug.i(TAG, "port : 2224, Open result:" + info);
                            // Only the first notification after an accepted openRtStream request
                            // goes on; the flag is cleared right after this check.
                            if (!rtStreamRequested) {
                                Dbug.w(TAG, "Please don't do it again.");
                                return;
                            }
                            Dbug.e(TAG, "open=ok=" + topic);
                            rtStreamRequested = false;
                            if (null != info.getParams()) {
                                // Creates a type 1 RealtimeStream on port 2224, plays the local
                                // TCP URL in the ijkplayer view and then requests the record
                                // state, all only when the notification has parameters.
                                createRealtimeStream(1, 2224);
                                playUrl("tcp://127.0.0.1:6789");
                                DeviceClientManager.getInstance().tryToRequestRecordState(responseCode -> Dbug.d(TAG, "请求录像状态....."));
                            }
                            break;
                        case "CLOSE_RT_STREAM"://关闭实时流返回
                        case "CLOSE_PULL_RT_STREAM"://关闭定时拉流实时流返回
                            if (null != info.getParams()) {
                                boolean result = "1".equals(info.getParams().get("status"));
                                Dbug.w(TAG, "close rt stream result : " + result);
                            }
                            break;
                        case "VIDEO_CTRL"://录像控制返回消息
                            if (null == info.getParams()) {
                                Dbug.e(TAG, "VIDEO_CTRL: param is null");
                                return;
                            }
                            String state = info.getParams().get("status");
                            if (!TextUtils.isEmpty(state)) {
                                if ("1".equals(state)) {
                                    Dbug.i(TAG, "record loop: " + app.getDeviceSettingInfo().getVideoLoop());
                                    recordState = 1;
                                    // A videoLoop of 0 gives 1 minute, 3, 5 or 10 give that many
                                    // minutes, and any other value keeps the previous loopMinutes
                                    // before the timer starts.
                                    switch (app.getDeviceSettingInfo().getVideoLoop()) {
                                        case 0:
                                            loopMinutes = 1;
                                            break;
                                        case 3:
                                        case 5:
                                        case 10:
                                            loopMinutes = app.getDeviceSettingInfo().getVideoLoop();
                                            break;
                                    }
                                    startRecordTimer();
                                } else {
                                    recordState = 2;
                                    stopRecordTimer();
                                }
                                Dbug.w(TAG, "VIDEO_CTRL:state=" + state + ", dir=" + info.getParams().get("path"));
                            } else {
                                Dbug.e(TAG, "state is empty");
                            }
                            break;
                        case "PHOTO_CTRL"://拍照控制返回消息
                            if (null == info.getParams()) {
                                return;
                            }
                            // The success toast appears whenever parameters exist; desc, with its
                            // backslashes removed, is only logged.
                            showToast("抓拍成功");
                            String desc = info.getParams().get("desc");
                            if (!TextUtils.isEmpty(desc)) {
                                String photoDesc = desc.replaceAll("\\\\", "");
                                Dbug.w(TAG, "-PHOTO_CTRL- photoDesc = " + photoDesc);
                            }
                            break;
                    }
                    break;
                default:
                    switch (info.getErrorType()) {
                        // Error 17 tears down the stream through closeStream; other errors are
                        // only logged, with a separate message for the two stream-opening topics.
                        case 17:
                            closeStream();
                            break;
                        default:
                            if (topic.equals("OPEN_PULL_RT_STREAM")
                                    || topic.equals("OPEN_RT_STREAM")) {
                                Dbug.w(TAG, "CYC SAVE VIDEO failed, reason : " + Code.getCodeDescription(info.getErrorType()));
                            } else {
                                Dbug.e(TAG, "Topic=" + info.getTopic() + ", " + Code.getCodeDescription(info.getErrorType()));
                            }
                            break;
                    }
                    break;
            }
        }
    };

}
