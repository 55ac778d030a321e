/*
 * Shows a dash camera's live picture in a FrameLayout and drives one GLMediaPlayer from one of two
 * sources. On the camera's Wi-Fi it opens a WebSocket to the camera and sends a seek command
 * tagged with an increasing cookie. It writes binary frames that carry the matching cookie into
 * the player, while text frames update the camera count, the direction list and the device
 * version. Without Wi-Fi it asks the server API for a stream URL, plays it for the returned
 * duration with a one-second tick, and ends it with a camera_control request. Socket, player and
 * download callbacks pass UI work to a Handler through integer message codes, and a shared lock
 * guards the player, the seek cookie and the parsing of text frames.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import api.ApiCallback;
import api.ApiException;
import app.util.DateUtils;
import app.util.Logger;
import app.util.StringUtils;
import app.common.base.util.event.EventBusUtils;
import app.common.base.util.event.EventMessage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adasplus.data.AdasConfig;
import com.adasplus.data.CarRect;
import com.adasplus.data.FcwCarInfo;
import com.adasplus.data.FcwInfo;
import com.adasplus.data.LaneLine;
import com.adasplus.data.LdwInfo;
import com.bumptech.glide.Glide;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.LastCameraSnapRsp;
import com.lordavo.rccsec.bean.RealtimePlayRsp;
import com.lordavo.rccsec.bean.SnapshotRsp;
import com.lordavo.rccsec.module.common.AppBootstrap;
import com.lordavo.rccsec.module.camera_4g.adas.AdasResult;
import com.lordavo.rccsec.module.camera_4g.util.CameraCommandClient;
import com.lordavo.rccsec.module.camera_4g.util.CameraConnectionHelper;
import com.lordavo.rccsec.module.camera_4g.util.CancellableTask;
import com.lordavo.rccsec.module.camera_4g.util.DecodeThread;
import com.lordavo.rccsec.module.camera_4g.util.DownloadManager;
import com.lordavo.rccsec.module.camera_4g.util.DownloadTask;
import com.lordavo.rccsec.module.homepage.ui.DVRActivity;
import com.lordavo.rccsec.widget.customview.LoadingDialog;
import com.media.tool.GLMediaPlayer;
import com.media.tool.GpsLocation;
import com.media.tool.StreamUtils;
import com.media.tool.interfaces.Callback;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live view for a dash camera with two paths: a local WebSocket preview while on the camera's
 * Wi-Fi, and a server-issued stream URL over 4G. Server requests carry an "http_key" in their ext
 * map, and onSuccess and onFailure switch on that key, so every request sent with this view as
 * the callback must set it.
 */
public class CameraView extends FrameLayout implements Callback, ApiCallback {
    /**
     * Set by takePhoto to the current time in milliseconds, right after the command is sent. It is
     * static, so every instance shares one value.
     */
    public static long lastPhotoTime = 0L;
    /**
     * Created, given a queue size of five and started in initView, and stopped by destroy.
     * Non-seek binary frames enqueue tasks on it, and setCameraSeekMode clears its queue before
     * the player restarts.
     */
    private DecodeThread decodeThread;
    private Context context;
    /**
     * Length in seconds of a server stream, taken from the rtmp_url response. The 2000 tick stops
     * the stream once recordSeconds reaches it.
     */
    private int liveDuration;
    /**
     * Poll URL from the rtmp_url response, which message 2001 sets as the player's data source.
     */
    private String liveUrl;

    /**
     * Both constructors call initView, which inflates the layout and binds every child view. The
     * later methods rely on those views being present.
     */
    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * In server-stream mode, preparation hides the start controls through 1004 and restarts the
     * 2000 tick. The earlier 2000 message is removed first so only one chain of ticks runs.
     * Without that, two chains would each add one to recordSeconds, and a 60-second stream would
     * end after about 30 seconds.
     */
    @Override
    public void onMediaPrepared() {
        if (this.liveStreaming) {
            this.handler.sendEmptyMessage(1004);
            this.handler.removeMessages(2000);
            this.handler.sendEmptyMessage(2000);
            Logger.debug("Car_CameraView", "onMediaPrepared   mDeviceVersion: " + this.deviceVersion+"...isLocalRecording: "+this.localRecording);

                // Every prepared server stream starts a recording to a livestream-*.mp4.tmp file.
                // The end-of-stream dialog in 2000 later keeps or deletes that file.
                startRecording();
        } else if (this.deviceVersion == -1 && this.localRecording) {
            // On the Wi-Fi preview, recording starts again on the newly prepared source when the
            // local recording flag is still set and the camera has not reported a version.
            startRecording();
        }

        // The Wi-Fi preview in buffer mode 1 plays muted. startRecording unmutes the player when a
        // recording begins.
        if (this.videoBufferMode == 1 && !this.liveStreaming) {
            this.mediaPlayer.mute(true);
        }

    }

    /**
     * The unsaved recording is discarded first, while the player is still usable for stopRecord.
     * Clearing every handler message then stops the 1013 and 2000 tick loops and any pending
     * hideControlsTask.
     */
    public void destroy() {
    	this.discardLocalRecord();
        Logger.info("Car_CameraView", "destroy....");
        this.trackFragment = null;
        this.handler.removeCallbacksAndMessages(null);
        this.decodeThread.quit();
    }

    @Override
    public void onClick() {
        Logger.debug("Car_CameraView", "onMediaPrepared   onClick ");

    }

    @Override
    public void onBufferingChanged(boolean buffering, int percent) {

    }

    @Override
    public void onMediaStarted() {

    }

    @Override
    public void onMediaReleased() {

    }

    @Override
    public void onMediaCompleted() {

    }

    @Override
    public void onMediaStopped() {

    }

    /**
     * Holds the view only weakly, so the one-second tick messages that re-post themselves do not
     * keep a detached view alive. Messages that arrive after the view is collected are dropped.
     * The no-argument Handler constructor binds to the Looper of the thread that builds the view.
     */
    private static final class CameraHandler extends Handler {
        private final WeakReference<CameraView> viewRef;

        public CameraHandler(CameraView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            CameraView view = this.viewRef.get();
            if (view != null) {
                view.dispatchMessage(msg);
            }

        }
    }

    /**
     * WebSocket client for the camera's preview endpoint. seekMode is fixed at creation from
     * CameraConnectionHelper.isWebSocketMode() and chooses how binary frames are handled.
     * Callbacks run on the client's own thread, so any UI work goes through the handler.
     */
    class PreviewSocket extends WebSocketClient {
        boolean seekMode;

        public PreviewSocket(URI info, boolean seekMode) {
            super(info);
            this.seekMode = seekMode;
        }

        /**
         * Once the socket opens, the start controls are hidden. switchCameraNext(false) then
         * resends a seek command for the current camera, which restarts the player and sets the
         * cookie that incoming frames must carry.
         */
        @Override
        public void onOpen(ServerHandshake handshake) {
            Log.i("Car_CameraView", "onOpen");
            CameraView.this.handler.sendEmptyMessage(1004);
            CameraView.this.switchCameraNext(false);
        }

        /**
         * Each text frame is parsed twice, once as comma-separated key:value pairs under the lock
         * and once as JSON. For a payload of "cameraNum:2,cameraDir:F,cameraDir:B,version:3",
         * cameraCount becomes 2, cameraDirs becomes [F, B] and deviceVersion becomes 3.
         */
        @Override
        public void onMessage(String s) {
            synchronized(CameraView.this.lock) {
                // The first four characters are dropped before parsing, so the text must be at
                // least that long.
                String info = s.substring(4);

                Log.i("Car_CameraView", "onMessage command:" + info);
                String camera;
                String[] vv = info.split(",");
                int i = 0;
                for (int count = vv.length; i < count; ++i) {
                    String vss = vv[i];
                    String[] fs = vss.split(":");
                    // Keys are matched with contains rather than equality, so any key that
                    // includes one of these words takes the first branch that matches it.
                    if (fs[0].contains("seekmode")) {
                        camera = fs[1];
                        Integer seekmode = Integer.parseInt(camera);
                    } else if (fs[0].contains("seekError")) {
                        camera = fs[1];
                        Integer seekError = Integer.parseInt(camera);
                    } else if (fs[0].contains("cameraNum")) {
                        camera = fs[1];
                        // A cameraNum pair clears the direction list, so the cameraDir pairs that
                        // follow in the same frame rebuild it in order. The position in that list
                        // later becomes liveChannelNo minus one. The 1004 message shows the switch
                        // label when the count is above one.
                        CameraView.this.cameraCount = Integer.parseInt(camera);
                        CameraView.this.cameraDirs.clear();
                        CameraView.this.handler.sendEmptyMessage(1004);
                    } else if (fs[0].contains("cameraDir")) {
                        Log.i("Car_CameraView", "onMessage cameraDir:" + fs[1]);
                        CameraView.this.cameraDirs.add(fs[1]);
                    } else if (fs[0].contains("cameraWidth")) {
                        camera = fs[1];
                        Integer cameraWidth = Integer.parseInt(camera);
                    } else if (fs[0].contains("cameraHeight")) {
                        camera = fs[1];
                        Integer cameraHeight = Integer.parseInt(camera);
                    } else if (!fs[0].contains("cameraCur") && !fs[0].contains("cameraComment") && fs[0].contains("version")) {
                        camera = fs[1];
                        CameraView.this.deviceVersion = Integer.parseInt(camera);
                    }
                }
            }

            // A frame that is not JSON, such as the key:value form above, raises JSONException
            // here and is skipped.
            try {
                JSONObject o = new JSONObject(s.substring(4));

                // ADAS data is read only when the field "f" is a non-empty string. The variable s
                // is reused to hold that field.
                if (o != null && (s = o.optString("f")) != null && s.length() > 0) {
                    JSONObject adasInfo = o.optJSONObject("adasinfo");

                    // Builds an AdasResult from whichever of the config, ldw and fcw objects are
                    // present and then logs it. optInt reads any missing numeric field as 0.
                    if (adasInfo != null) {
                        // resolve data
                        AdasResult result = new AdasResult();

                        JSONObject objConfig = adasInfo.optJSONObject("config");
                        if (objConfig != null) {
                            objConfig = adasInfo.getJSONObject("config");
                            AdasConfig config = new AdasConfig();
                            config.setX(objConfig.optInt("x"));
                            config.setY(objConfig.optInt("y"));
                            config.setCr(objConfig.optInt("cr"));

                            result.setAdasConfig(config);
                            Log.d("Car_CameraView", config + "");
                        }

                        JSONObject objLdw = adasInfo.optJSONObject("ldw");
                        LaneLine line;
                        if (objLdw != null) {
                            objLdw = adasInfo.getJSONObject("ldw");
                            LdwInfo ldw = new LdwInfo();

                            // Each lane line gets two new Points before the coordinate writes
                            // below, because those writes go straight into getPoints()[0] and
                            // getPoints()[1].
                            line = new LaneLine();
                            line.setPoints(new Point[]{new Point(), new Point()});
                            ldw.setLeftLine(line);
                            line = new LaneLine();
                            line.setPoints(new Point[]{new Point(), new Point()});
                            ldw.setRightLine(line);

                            ldw.getLeftLine().setCr(objLdw.optInt("lcr"));
                            ldw.getRightLine().setCr(objLdw.optInt("rcr"));
                            ldw.setState(objLdw.optInt("st"));

                            ldw.getLeftLine().getPoints()[0].x = objLdw.optInt("l0x");
                            ldw.getLeftLine().getPoints()[0].y = objLdw.optInt("l0y");
                            ldw.getLeftLine().getPoints()[1].x = objLdw.optInt("l1x");
                            ldw.getLeftLine().getPoints()[1].y = objLdw.optInt("l1y");

                            ldw.getRightLine().getPoints()[0].x = objLdw.optInt("r0x");
                            ldw.getRightLine().getPoints()[0].y = objLdw.optInt("r0y");
                            ldw.getRightLine().getPoints()[1].x = objLdw.optInt("r1x");
                            ldw.getRightLine().getPoints()[1].y = objLdw.optInt("r1y");

                            result.setLdwInfo(ldw);
                            Log.d("Car_CameraView", ldw + "");
                        }


                        JSONObject objFcw = adasInfo.optJSONObject("fcw");
                        JSONArray objFcwInfo;
                        FcwCarInfo[] fcwinfo;
                        if (objFcw != null) {
                            objFcw = adasInfo.getJSONObject("fcw");
                            FcwInfo fcw = new FcwInfo();

                            fcw.setState(objFcw.optInt("fcws"));
                            fcw.setCount(objFcw.optInt("fcwn"));

                            objFcwInfo = objFcw.optJSONArray("carinfo");
                            // Clamps the car count to the carinfo array. For example, fcwn 3 with
                            // two entries gives min(3, 2) = 2. An fcwn of 0 gives max(1, 0) = 1. A
                            // missing array gives min(fcwn, 1) and then at least 1, so index 0
                            // exists for the fcwy and fcwh writes below.
                            int len = objFcw.optInt("fcwn");
                            len = Math.max(1, Math.min(len, objFcwInfo != null ? objFcwInfo.length() : 1));

                            fcwinfo = new FcwCarInfo[len];
                            for (int i = 0; i < len; i++) {
                                fcwinfo[i] = new FcwCarInfo();
                                CarRect info = new CarRect();
                                fcwinfo[i].setRect(info);
                            }
                            fcw.setCarInfos(fcwinfo);

                            // The first car's y and height come from fcwy and fcwh. When carinfo
                            // is present, the loop below overwrites them with carinfo[0]'s y and
                            // h.
                            fcw.getCarInfos()[0].getRect().setY(objFcw.optInt("fcwy"));
                            fcw.getCarInfos()[0].getRect().setHeight(objFcw.optInt("fcwh"));

                            for (int i = 0; i < len && objFcwInfo != null; i++) {
                                // An element that is not a JSON object throws ClassCastException
                                // here. The generic catch below prints that exception.
                                JSONObject item = (JSONObject) objFcwInfo.get(i);
                                fcw.getCarInfos()[i].setDistance(item.optInt("dis"));
                                fcw.getCarInfos()[i].getRect().setX(item.optInt("x"));
                                fcw.getCarInfos()[i].getRect().setY(item.optInt("y"));
                                fcw.getCarInfos()[i].getRect().setWidth(item.optInt("w"));
                                fcw.getCarInfos()[i].getRect().setHeight(item.optInt("h"));
                            }

                            result.setFcwInfo(fcw);
                            Log.d("Car_CameraView", fcw + "");
                        }

                        Log.d("Car_CameraView", result + "get Adas info: " + adasInfo);
                    }
                }

            } catch (JSONException e) {
                // payloads that are not JSON are ignored
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Errors and closes both post 1003. That message hides the switch label, resets the record
         * display, resets the camera to "F" and sets deviceVersion back to -1, so the next socket
         * starts again from the front camera.
         */
        @Override
        public void onError(Exception e) {
            Log.i("Car_CameraView", "WebSocket onError: " + e);
            CameraView.this.handler.sendEmptyMessage(1003);
        }

        @Override
        public void onClose(int i, String s, boolean b) {
            Log.i("Car_CameraView", "onClose");
            CameraView.this.handler.sendEmptyMessage(1003);
        }

        /**
         * In seek mode, frames are checked against the cookie and copied into the player under the
         * lock. Otherwise each frame only nudges the decode thread.
         */
        @Override
        public void onMessage(ByteBuffer bytes) {

            if (this.seekMode) {
                synchronized(CameraView.this.lock) {
                    // each frame starts with the seek cookie of the request it answers
                    int bufferSeekCookie = bytes.getInt();
                    // getInt reads the first four bytes big-endian and moves the position past
                    // them. Frames answering an older seek command are dropped. For example, after
                    // two switches seekCookie is 2, so a late frame tagged 1 is skipped.
                    if (bufferSeekCookie != CameraView.this.seekCookie) {
                        Log.d("Car_CameraView", "skip this WebSocket Msg mSeekCookie = " + CameraView.this.seekCookie + " receive seekIndex = " + bufferSeekCookie);
                        return;
                    }

                    try {
                        int position = bytes.position();
                        // The payload length is the backing array size minus the four cookie
                        // bytes. This relies on the buffer covering its whole backing array, and
                        // get then copies from just after the cookie.
                        int len = bytes.array().length - 4;
                        byte[] data = new byte[len];
                        bytes.get(data, 0, len);

                        // Only video packets reach the player. For the front camera in buffer
                        // modes 3 or 4, a packet is also dropped with a warning unless its first
                        // byte equals 71. Other cameras and modes write every video packet.
                        if (CameraView.this.mediaPlayer != null && StreamUtils.isVideoPacket(data)) {
                            if (CameraView.this.currentCamera.equals("F") && (CameraView.this.videoBufferMode == 3 || CameraView.this.videoBufferMode == 4)) {
                                if (data[0] == 71) {
                                    CameraView.this.mediaPlayer.writeBuffer(data);
                                } else {
                                    Log.w("Car_CameraView", "Skip error WebSocket message data: " + data[0] + " " + data[3]);
                                }
                            } else {
                                CameraView.this.mediaPlayer.writeBuffer(data);
                            }
                        }

                        // Location packets become a 1011 message, so onLocationInfo runs on the
                        // handler's thread rather than the socket thread.
                        if (StreamUtils.isLocationPacket(data)) {
                            GpsLocation location = StreamUtils.parseLocation(data);
                            Message message = CameraView.this.handler.obtainMessage(1011, location);
                            CameraView.this.handler.sendMessage(message);
                        }

                        // Resets the position to just after the cookie, so anything that reads
                        // this buffer later sees the payload from its start.
                        bytes.position(position);
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                        CameraView.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                }
            } else {
                // The frame bytes are not passed on in this mode. Each frame enqueues a task that
                // replaces any pending 1000 message with a new one, so at most one is queued.
                CameraView.this.decodeThread.enqueue(new CancellableTask() {
                    @Override
                    public void execute() {
                        CameraView.this.handler.removeMessages(1000);
                        CameraView.this.handler.sendEmptyMessage(1000);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        }
    }

    /**
     * Ends the server stream with camera_control and closes any socket. onRecorderDone then posts
     * onCaptureComplete, which renames the .tmp recording to its final name because recordFile is
     * still set at that point.
     */
    private void onSaveClick(View v) {
            this.stopLive();
            this.closeLiveStream();
        this.onRecorderDone();
    }

    /**
     * On Wi-Fi this opens the camera socket directly. Otherwise it shows a toast when the service
     * needs recharging, or requests a stream URL tagged rtmp_url. onSuccess then plays that URL
     * through message 2001.
     */
    private void onStartClick(View v) {

        if( CameraConnectionHelper.getInstance()!=null && CameraConnectionHelper.getInstance().isWifiConnected()) {
            captureButton.setVisibility(View.VISIBLE);
            startLiveStream();
        }else {
            if( DVRActivity.needServiceRecharge){
                Toast.makeText(context, R.string.service_recharge_msg, Toast.LENGTH_SHORT).show();
            }else {
                showProgress("正在连接设备...");
                Map<String, Object> ext = new HashMap<>();
                ext.put("http_key", "rtmp_url");
                BaseComponent.getApiManager().requestRealtimeUrl(deviceId, liveChannelNo, ext, this);
            }
        }
    }

    /**
     * Without Wi-Fi the server takes the snapshot, and the result is downloaded in onSuccess. On
     * Wi-Fi the camera is told to take the photo itself.
     */
    private void onCaptureClick(View v) {
        // A missing connection helper is treated the same as having no Wi-Fi, so the snapshot goes
        // through the server.
        if( CameraConnectionHelper.getInstance() == null || !CameraConnectionHelper.getInstance().isWifiConnected()){
            showProgress("正在抓拍...");
            Map<String, Object> ext = new HashMap<>();
            ext.put("http_key", "snapshot");
            BaseComponent.getApiManager().requestSnapshot(deviceId ,liveChannelNo, ext  ,this);
        }else {
            takePhoto();
        }

    }

    /**
     * Sends the take-photo command in one of two forms. In WebSocket mode it sends JSON
     * {"action":"set","list":{"Camera.Take.Photo":""}}. Otherwise it sends an HTTP GET to the
     * camera's Config.cgi, and the reply is only logged.
     */
    private void takePhoto() {
        if (CameraConnectionHelper.isWebSocketMode()) {
            try {
                JSONObject request = new JSONObject();
                request.put("action", "set");
                JSONObject list = new JSONObject();
                list.put("Camera.Take.Photo", "");
                request.put("list", list);
                Log.i("Car_CameraView", "jso.toString() = " + request);
                CameraCommandClient.getInstance().sendJson(request.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String url = "http://" + CameraConnectionHelper.ipAddress + ":" + CameraConnectionHelper.port + "/cgi-bin/Config.cgi?action=set&property=Camera.Take.Photo";
            Log.i("Car_CameraView", "url = " + url);
            CameraCommandClient.getInstance().sendRequest(url, new CameraCommandClient.ResultCallback() {
                @Override
                public void onResult(String result) {
                    Log.i("Car_CameraView", "result = " + result);
                    if (result != null && result.contains("OK")) {
                        Log.i("Car_CameraView", "take photo success");
                    } else {
                        Log.i("Car_CameraView", "take photo fail");
                    }
                }
            });
        }
        // The timestamp is set once the command is sent, without waiting for a reply, so it also
        // updates when the photo fails.
        lastPhotoTime = System.currentTimeMillis();
    }

    /**
     * Toggles the Wi-Fi recording. Stopping goes through onRecorderDone, which posts
     * onCaptureComplete to rename the file and reset the button.
     */
    private void onRecordClick(View v) {
        if (CameraConnectionHelper.getInstance().isWifiConnected()) {

            if (localRecording) {
                onRecorderDone();
            } else {
                startRecording();
            }

        } else {
            Toast.makeText(context, "请先使用wifi连接行车记录仪", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Without Wi-Fi, a switch only happens during a server stream: that stream is stopped and a
     * URL for the next channel is requested. On Wi-Fi, the next direction is selected through a
     * new seek command.
     */
    private void onSwitchClick(View v) {
        if( CameraConnectionHelper.getInstance()==null || !CameraConnectionHelper.getInstance().isWifiConnected()){
            if(liveStreaming) {

                switchCamera();
            }
        }else{
            switchCameraNext(true);
        }

    }

    /**
     * Turns the .tmp recording into its final file, resets the record icon and shows a toast.
     * onRecorderDone posts it to the handler thread.
     */
    private void onCaptureComplete() {
        stopLocalRecord();
        recordButton.setImageResource(R.drawable.ic_4g_record);
        Toast.makeText(context, getContext().getResources().getText(R.string.capture_complete), Toast.LENGTH_SHORT).show();
    }

    /**
     * The GLMediaPlayer view inflated from the layout. Both the WebSocket frames and the server
     * URL play through this one instance.
     */
    private GLMediaPlayer mediaPlayer = null;

    /**
     * Divided by 1000, this gives 5 as the second argument to startRecord.
     */
    protected int playTimeoutMs = 5000;
    /**
     * Guards starting and stopping the player, the seek cookie and the parsing of text frames.
     * These run on the socket thread, the handler thread and the releasePlayerAsync thread.
     */
    private final Object lock = new Object();
    private final CameraHandler handler = new CameraHandler(this);

    // Camera Seek Mode
    private int seekCookie = 0;

    private PreviewSocket webSocket;

    private int cameraCount = 0;

    /**
     * Camera directions in channel order: position i is channel i + 1. The camera's cameraDir
     * messages fill it, and setCameraCount replaces it with [F, B].
     */
    private final List<String> cameraDirs = new ArrayList<>(4);
    /**
     * Maps a direction letter to its display label. initView fills it for F, B, L, R and I, and a
     * letter not in the map gives a null label.
     */
    private final Map<String, String> cameraNames = new HashMap<>();
    private String currentCamera = "F";

    private final int maxCameras = 4;

    /**
     * -1 until a socket text frame reports a version, and reset to -1 by 1003. onMediaPrepared
     * checks it before resuming a recording.
     */
    private int deviceVersion = -1;
    /**
     * Modes 1 and 2 set video-need-buffer to "0" and other modes set it to "1". Modes 3 and 4 also
     * add the first-byte check for front-camera packets. startLiveStream and switchCameraNext set
     * it back to 1.
     */
    private int videoBufferMode = 1;

    private final boolean debugMode = false;

    /**
     * The callback is unregistered before stop, so no further player events reach this view while
     * it shuts down. An active recording is stopped first.
     */
    private void releasePlayer() {

        synchronized(this.lock) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.unregisterCallback(this);
                if (this.localRecording) {
                    this.mediaPlayer.stopRecord();
                }

                this.mediaPlayer.stop();
            }

        }
    }

    /**
     * Runs releasePlayer on a new thread, so stopping the player does not block the caller.
     * stopLive calls this from the handler thread.
     */
    private void releasePlayerAsync() {
        new Thread(() -> releasePlayer()).start();
    }

    /**
     * Sets the label to the current camera's name. It is posted to the handler because
     * switchCameraNext can run on the socket thread.
     */
    private void showCameraLabel() {
        if (this.switchCameraText != null) {
            this.switchCameraText.setText(this.cameraNames.get(this.currentCamera));
        }

    }

    private void refreshCameraLabel() {
        if (this.switchCameraText != null) {
            this.switchCameraText.setText(this.cameraNames.get(this.currentCamera));
        }

    }

    /**
     * Positive button of the end-of-stream dialog. It finishes the recording, which renames the
     * .tmp file to its final name.
     */
    private void onSaveConfirm(DialogInterface dialog, int which) {
        this.onRecorderDone();
    }

    /**
     * Negative button of the end-of-stream dialog. It stops the recording and deletes its .tmp
     * file.
     */
    private void onSaveCancel(DialogInterface dialog, int which) {
    	discardLocalRecord();
    }

    /**
     * Ends whichever source is active: the server stream through stopLive, or the Wi-Fi socket
     * through closeLiveStream. Any unsaved recording is then deleted rather than kept.
     */
    private void onStopClick(View view) {
        if( this.liveStreaming){
            stopLive();
        }else {
            closeLiveStream();
        }
        this.handler.removeCallbacks(this.hideControlsTask);
        this.stopButton.setVisibility(GONE);
        this.playing = false;
        this.liveStreaming = false;
        this.discardLocalRecord();
    }

    /**
     * While playing, a tap shows the stop button and hides it again after five seconds. A tap
     * while it is visible hides it at once and cancels the pending hide.
     */
    private void onPreviewClick(View view) {
        Logger.debug("Car_CameraView","点击了预览容器.....");
        if (this.playing && this.stopButton.getVisibility() == GONE) {
            this.stopButton.setVisibility(VISIBLE);
            this.handler.postDelayed(this.hideControlsTask, 5000L);
        } else {
            this.stopButton.setVisibility(GONE);
            this.handler.removeCallbacks(this.hideControlsTask);
        }

    }

    /**
     * The flag is cleared before posting, so a second call does nothing. For example, a player
     * RECORDER_DONE event that comes after a save tap does not finish the recording twice. The
     * work is posted because this can run on a player callback thread.
     */
    private void onRecorderDone() {
        Log.d("Car_CameraView","onRecorderDone isLocalRecording: "+this.localRecording);
        if (this.localRecording) {
            this.localRecording = false;
            this.handler.post(() -> {
                CameraView.this.onCaptureComplete();
            });
        }

    }

    private boolean playing = false;
    /**
     * Path of the .tmp file being recorded, or null when no recording is pending. stopLocalRecord
     * and discardLocalRecord act only when it is set.
     */
    private String recordFile = null;
    private boolean localRecording = false;
    /**
     * Seconds counted by both the 1013 recording tick and the 2000 live tick. stopLive and each
     * new rtmp_url response set it back to 0.
     */
    private int recordSeconds = 0;

    /**
     * Creates one LoadingDialog on first use and reuses it. dismissProgress hides it rather than
     * dismissing it, so it can be shown again.
     */
    private void showProgress(String message) {
        if( loadingDialog == null){
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }
    private LoadingDialog loadingDialog;

    /**
     * Fades the recording marker from 0.1 to full opacity over one second. It repeats without end,
     * reversing each time (repeat mode 2), until resetRecordTimer clears the animation.
     */
    private void startRecordBlink() {
        this.recordingView.setVisibility(VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.1F, 1.0F);
        animation.setDuration(1000L);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(2);
        this.recordingView.setAnimation(animation);
        animation.start();
    }

    /**
     * The file name is the prefix followed by yyyyMMddHHmmss and ".mp4", recorded to that name
     * plus ".tmp". Wi-Fi recordings use prefix "C" and start the 1013 tick and the blink.
     * Server-stream recordings use "livestream-", and the 2000 tick there counts the time.
     */
    private void startRecording() {
        this.localRecording = true;
        String recordName;
        if (!this.liveStreaming) {
            recordName = AppBootstrap.recordDir + "/C" + DateFormat.format("yyyyMMddHHmmss", new Date()).toString() + ".mp4";
            this.recordButton.setImageResource(R.drawable.ic_4g_stop);
            this.handler.sendEmptyMessage(1013);
            // Runs before startRecordBlink, because resetting hides the marker and the blink then
            // shows it again.
            this.resetRecordTimer();
            this.startRecordBlink();
        } else {
            recordName = AppBootstrap.recordDir + "/livestream-" + DateFormat.format("yyyyMMddHHmmss", new Date()).toString() + ".mp4";
        }
        this.recordFile = recordName + ".tmp";
        this.mediaPlayer.mute(false);
        this.mediaPlayer.startRecord(this.recordFile, this.playTimeoutMs / 1000, -1);
        Log.d("Car_CameraView","startrecord mRecordFile:" + this.recordFile);
    }

    /**
     * Restarts the player on the pushed-buffer source under the lock. Any recording is finished
     * first, and the buffer setting is chosen from the mode: 1 or 2 gives "0", while 3 gives "1".
     * setCameraSeekMode calls this before sending each seek command.
     */
    private void startMediaPlayer() {
        Logger.debug("Car_CameraView","startMediaPlayer.....");
        synchronized(this.lock) {
            if (this.mediaPlayer != null) {
                this.stopLocalRecord();
                this.mediaPlayer.stop();
                this.mediaPlayer.unregisterCallback(this);
                GLMediaPlayer player = this.mediaPlayer;
                int bufferMode = this.videoBufferMode;
                String needBuffer = bufferMode != 1 && bufferMode != 2 ? "1" : "0";
                player.setParameter("video-need-buffer", needBuffer);
                this.mediaPlayer.setDataSource(0L, false);
                this.mediaPlayer.start();
                this.mediaPlayer.registerCallback(this);
                this.playing = true;
            } else {
                Log.e("Car_CameraView", "startMediaPlayer MediaPlayer is null");
            }

        }
    }

    /**
     * Resets only the on-screen duration text and the blink. recordSeconds keeps its value.
     */
    private void resetRecordTimer() {
        this.recordDurationText.setText(R.string.default_play_time);
        this.recordingView.clearAnimation();
        this.recordingView.setVisibility(GONE);
    }

    /**
     * Stops the recording and removes ".tmp" from the file name. For example, "dir/C…mp4.tmp"
     * becomes "dir/C…mp4". It then cancels the 1013 tick and resets the display. Nothing happens
     * when no recording is pending.
     */
    private void stopLocalRecord() {
        Log.d("Car_CameraView","stopLocalRecord mRecordFile:" + this.recordFile);
        if (this.recordFile != null) {
            this.mediaPlayer.stopRecord();
            this.localRecording = false;
            File file = new File(this.recordFile);
            String cameraName = this.recordFile.substring(0, this.recordFile.indexOf(".tmp"));
            file.renameTo(new File(cameraName));
            this.recordFile = null;
            this.handler.removeMessages(1013);
            this.resetRecordTimer();
        }

    }

    /**
     * Posted five seconds after a preview tap to hide the stop button again.
     */
    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (CameraView.this.stopButton != null) {
                CameraView.this.stopButton.setVisibility(GONE);
            }

        }
    };
    /**
     * One-based channel number, equal to the current camera's position in cameraDirs plus one. It
     * is sent with the stream-URL, snapshot and camera_control requests.
     */
    private int liveChannelNo = 1;
    private TextView recordingView;
    private TextView recordDurationText;
    private View controlBar;
    private TextView wifiModeText;
    private ProgressBar progressBar;
    private ImageView startButton;
    private ImageView stopButton;
    private ImageView saveButton;
    private ImageView fullscreenButton;
    private ImageView previewImage;
    private View previewContainer;
    private ImageView captureButton;
    private ImageView recordButton;
    private TextView switchCameraText;
    private MapTrackFragment trackFragment;

    public void setTrackFragment(MapTrackFragment trackFragment) {
        this.trackFragment = trackFragment;
    }

    /**
     * Passes each decoded location to the track fragment when one is set. The return value is 0 in
     * every case.
     */
    public int onLocationInfo(GpsLocation info) {
        if( this.trackFragment != null){
            this.trackFragment.updateLocation(info, false,false);
        }
        return 0;
    }

    /**
     * Requests the latest media for channel 1. onSuccess loads the returned image into the
     * preview.
     */
    private void getAlarmMedia(){
        Map<String, Object> ext = new HashMap<>();
        ext.put("http_key", "alarm_media");
        BaseComponent.getApiManager().requestAlarmMedia(deviceId, 1, ext, this);
    }

    /**
     * Switches to the Wi-Fi layout and opens the camera socket after a 500 ms delay.
     * startLiveStream does nothing while the view is inactive.
     */
    public void showConnected() {
        Logger.info("Car_CameraView", "showConnected....");
        wifiModeText.setText( R.string.dvr_4g_wifi_mode);
            previewImage.setVisibility(GONE);

        this.recordButton.setVisibility(View.VISIBLE);
        handler.postDelayed(this::startLiveStream,500);

    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        this.startButton.setVisibility(View.GONE);
    }

    /**
     * Returns the controls to their idle state and empties the direction list, so the next
     * cameraNum frame rebuilds it. cameraCount keeps its value.
     */
    public void showDisconnected() {
        if( CameraConnectionHelper.getInstance()!= null && !CameraConnectionHelper.getInstance().isWifiConnected()){
            wifiModeText.setText( R.string.dvr_4g_mode);
        }

        Logger.info("Car_CameraView", "showDisconnect....");
        previewImage.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        recordButton.setVisibility(View.INVISIBLE);
        cameraDirs.clear();

    }

    /**
     * True only while a server stream is playing. Message 2001 sets it, and stopLive or an
     * rtmp_url failure clears it.
     */
    private boolean liveStreaming = false;
    
    /**
     * Does nothing unless the view is active. The previous socket is closed first, so only one
     * preview connection is open. The endpoint path and the frame handling both depend on whether
     * the camera runs in WebSocket mode.
     */
    public void startLiveStream() {
    	Logger.debug("Car_CameraView","开启实时视频流.....isActive: "+this.active);
    	if(!active)return;
    	try {
            if( webSocket != null){
                webSocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String uri;
        if( CameraConnectionHelper.isWebSocketMode() ){
            previewImage.setVisibility(GONE);
            videoBufferMode = 1;
            uri = "ws://" + CameraConnectionHelper.ipAddress + ":8129/webcam_preview_high";
        }else {
            previewImage.setVisibility(VISIBLE);
            uri = "ws://" + CameraConnectionHelper.ipAddress + ":8129/webcam_preview";
        }

        Log.i("Car_CameraView", "preview uri = " + uri);
        try {
            webSocket = new PreviewSocket(new URI(uri), CameraConnectionHelper.isWebSocketMode());
            webSocket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set by switchCamera before it stops the stream. The camera_control response then requests a
     * new URL for the updated channel.
     */
    private boolean switchingChannel = false;

    /**
     * Switches cameras during a server stream. For example, with cameraCount 2 and current "F",
     * the index is 0, the next index is 1, the camera becomes "B" and liveChannelNo becomes 2. A
     * current camera not in the list leaves the loop at 2, which gives (2 + 1) % 2 = 1.
     */
    private void switchCamera() {
        String cameraName = currentCamera;

        if (cameraCount != 0) {

            showProgress("正在切换...");
            stopLive();
            // stopLive sends a camera_control request. When that succeeds, this flag makes
            // onSuccess request a new stream URL for liveChannelNo.
            switchingChannel = true;
            // Rebuilds the list as [F, B] when more than one camera exists, so the lookup below
            // indexes that fixed order.
            setCameraCount(cameraCount);

                int channelIndex;
                for(channelIndex = 0; channelIndex < cameraCount && !currentCamera.equals(cameraDirs.get(channelIndex)); ++channelIndex) {
                }

                channelIndex = (channelIndex + 1) % cameraCount;
                cameraName = cameraDirs.get(channelIndex);
                liveChannelNo = channelIndex+1;
            Logger.debug("Car_CameraView","switch channel liveChannelNo: "+liveChannelNo);

        }
        Log.d("Car_CameraView","Switch From Camera " + currentCamera + " to " + cameraName);
        this.currentCamera = cameraName;
        this.handler.post(() -> {
            CameraView.this.refreshCameraLabel();
        });
    }

    /**
     * A count above one is replaced by the two-entry list [F, B]. For example, 4 becomes 2. A
     * count of 0 or 1 is stored as given, and the list is left unchanged.
     */
    public void setCameraCount(int count) {
        this.cameraCount = count;
        if (count > 1) {
            cameraDirs.clear();
            cameraDirs.add("F");
            cameraDirs.add("B");
            this.cameraCount = cameraDirs.size();
        }
    }

    /**
     * Acts only during a server stream. It clears liveStreaming and recordSeconds, stops the 2000
     * tick and asks the server to stop channel liveChannelNo with camera_control. The player is
     * then released on a background thread.
     */
    public void stopLive() {
    	if(this.liveStreaming) {
    		this.showDisconnected();
            saveButton.setVisibility(View.INVISIBLE);
            recordDurationText.setText(  R.string.default_play_time);

            if (this.liveStreaming) {
    	        this.liveStreaming = false;
                recordSeconds = 0;
                this.handler.removeMessages(2000);
                Map<String ,Object> ext = new HashMap<>();
                ext.put("http_key", "camera_control");
                BaseComponent.getApiManager().sendCameraControl(deviceId  ,0, 0, liveChannelNo , ext, this);
    		}

            releasePlayerAsync();

    	}
    }
    
    /**
     * Closes and clears the camera socket. In WebSocket mode it also finishes any recording,
     * keeping the renamed file, and stops the player under the lock.
     */
    public void closeLiveStream() {
    	Logger.debug("Car_CameraView","关闭实时视频流.....");
         if(webSocket != null) {
             webSocket.close();
             webSocket = null;
         }
        if( CameraConnectionHelper.isWebSocketMode()){
            synchronized(this.lock) {
                if (this.mediaPlayer != null) {
                    this.stopLocalRecord();
                    this.mediaPlayer.stop();
                    this.mediaPlayer.unregisterCallback(CameraView.this);
                }

            }
        }
        previewImage.setVisibility(VISIBLE);
         this.playing = false;
         this.handler.removeMessages(1009);
    }

    /**
     * Stops the recording and deletes its .tmp file. The timer display is left for the caller to
     * reset.
     */
    private void discardLocalRecord() {
        if (this.recordFile != null) {
            this.mediaPlayer.stopRecord();
            this.localRecording = false;
            File file = new File(this.recordFile);
            if (file.exists()) {
                file.delete();
            }

            this.recordFile = null;
        }

    }
    
    //改变视频监控的摄像头

    public void switchCameraNext(boolean next) {
        // With next false, the current camera is kept and the seek command is only resent, as
        // onOpen does. For example, with dirs [F, B, I] and current "B", the index is 1, the next
        // index is 2, the camera becomes "I" and liveChannelNo becomes 3.
        String cameraName = this.currentCamera;
        if (next && this.cameraCount != 0) {
            synchronized (this.lock) {
                int index;
                for (index = 0; index < this.cameraCount && !this.currentCamera.equals(this.cameraDirs.get(index)); ++index) {
                }

                index = (index + 1) % this.cameraCount;
                cameraName = this.cameraDirs.get(index);
                liveChannelNo = index+1;
                Logger.debug("Car_CameraView","switch channel liveChannelNo: "+liveChannelNo);
            }
        }

        Log.d("Car_CameraView", "Switch From Camera " + this.currentCamera + " to " + cameraName+"   mCameraNumber: "+cameraCount);
        this.currentCamera = cameraName;
        // Sets the direction for the seek command. setCameraSeekMode then restarts the player and
        // sends the command with a new cookie.
        String params = "seekmode:1,cameraDir:" + this.currentCamera;
        this.videoBufferMode = 1;
        this.setCameraSeekMode(params);
        this.handler.post(() -> {
            CameraView.this.showCameraLabel();
        });
    }
    

    private int deviceId = -1;
    
    /**
     * Stores the id and requests alarm media at once. The response is dropped if the view is still
     * inactive when it arrives.
     */
    public void setDeviceId(int id) {
        this.deviceId = id;

        //显示报警信息
        getAlarmMedia();
    }


    private boolean active = false;

    /**
     * On Wi-Fi, becoming active opens the camera socket and becoming inactive closes it. Becoming
     * inactive also stops any server stream, even when the connection helper is missing.
     */
    public void setActive(boolean isActive) {
        active = isActive;
        if( CameraConnectionHelper.getInstance() != null ) {
            if (isActive && CameraConnectionHelper.getInstance().isWifiConnected()) {
                recordButton.setVisibility(View.VISIBLE);
                this.startLiveStream();
            } else if (!isActive && CameraConnectionHelper.getInstance().isWifiConnected()) {
                this.closeLiveStream();
            }
        }

        if( !active ) stopLive();
    }

    /**
     * Inflates the layout, binds each control to its handler, fills the direction labels and
     * starts the decode thread. The decode thread runs at priority 1 and queues at most five
     * tasks.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_4g_camera, this);
        }
        this.stopButton = (ImageView)this.findViewById(R.id.preview_stop);
        this.stopButton.setOnClickListener(this::onStopClick);
        this.previewContainer = this.findViewById(R.id.preview_container);
        this.previewContainer.setOnClickListener(this::onPreviewClick);
        this.controlBar = this.findViewById(R.id.control_bar);
        this.wifiModeText = this.findViewById(R.id.tv_wifi_mode);
        this.saveButton = this.findViewById(R.id.control_save);
        this.saveButton.setOnClickListener(this::onSaveClick);
        this.fullscreenButton = this.findViewById(R.id.btn_fullscreen);
        this.fullscreenButton.setOnClickListener((v) -> {
            EventBusUtils.post(new EventMessage<>(86, null));
        });
        this.recordDurationText = this.findViewById(R.id.control_record_duration);
        this.mediaPlayer = this.findViewById(R.id.preview_surface);
        this.startButton = this.findViewById(R.id.preview_start);
        this.startButton.setOnClickListener(this::onStartClick);
        this.previewImage = this.findViewById(R.id.preview_image);
        this.progressBar = this.findViewById(R.id.preview_progressbar);
        this.recordingView = this.findViewById(R.id.view_recording);
        this.captureButton = this.findViewById(R.id.control_capture);
        this.captureButton.setOnClickListener(this::onCaptureClick);
        this.recordButton = this.findViewById(R.id.control_record);
        this.recordButton.setOnClickListener(this::onRecordClick);
        this.switchCameraText = this.findViewById(R.id.switch_camera);
        this.switchCameraText.setVisibility(View.GONE);
        this.switchCameraText.setText(this.cameraNames.get(this.currentCamera));
        this.switchCameraText.setOnClickListener(this::onSwitchClick);
        cameraNames.put("F", context.getString(R.string.camera_front));
        cameraNames.put("B", context.getString(R.string.camera_back));
        cameraNames.put("L", context.getString(R.string.camera_left));
        cameraNames.put("R", context.getString(R.string.camera_right));
        cameraNames.put("I", context.getString(R.string.camera_inside));

        this.decodeThread = new DecodeThread("preview decode");
        this.decodeThread.setPriority(1);
        this.decodeThread.setQueueSize(5);
        this.decodeThread.start();

    }

    /**
     * The cookie is pre-incremented inside the lock. For example, with seekCookie 3 and params
     * "seekmode:1,cameraDir:B", it sends {seekcookie:4,appVerion:4,seekmode:1,cameraDir:B}.
     * Clearing the decode queue and restarting the player in the same block means frames tagged 3
     * are already being rejected.
     */
    private void setCameraSeekMode(String params) {
        String cmd;

        synchronized (this.lock) {
            cmd = "{seekcookie:" + ++this.seekCookie + ",appVerion:4," + params + "}";
            this.decodeThread.clearQueue();
            this.startMediaPlayer();
        }

        Log.d("Car_CameraView", "setCameraSeekMode WebSocket Send command " + cmd);
        // The command is only sent when webSocket.isOpen() returns true. The cookie has already
        // advanced either way.
        if (this.webSocket != null && this.webSocket.isOpen()) {
            this.webSocket.send(cmd);
        }

    }

    /**
     * Runs on the handler's thread and handles posted events from the socket, the player, the
     * downloads and the tick loops. Codes without a branch are ignored.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1000:
            case 1001:
            case 1002:
                break;
            // The socket has closed or failed, so the switch label is hidden and the camera state
            // goes back to the front camera with an unknown version.
            case 1003:
                switchCameraText.setVisibility(View.GONE);
                resetRecordTimer();
                currentCamera = "F";
                deviceVersion = -1;
                break;
            // The preview is live, so the start button, the spinner and the placeholder image are
            // hidden. The switch label appears only when the camera reported more than one camera.
            case 1004:
                this.startButton.setVisibility(View.INVISIBLE);
                this.progressBar.setVisibility(View.INVISIBLE);
                this.previewImage.setVisibility(View.GONE);
                if (this.cameraCount > 1) {
                    this.switchCameraText.setText(this.cameraNames.get(this.currentCamera));
                    this.switchCameraText.setVisibility(View.VISIBLE);
                }

                break;
            case 1005:
            case 1006:
            case 1007:
            case 1008:
            case 1009:
            case 1010:
                break;
            // Location from either the socket or the player, passed on to the track fragment.
            case 1011:
                this.onLocationInfo((GpsLocation)msg.obj);
                break;
            case 1012:
                this.startButton.setVisibility(View.INVISIBLE);
                break;
            case 1013:
                // Wi-Fi recording timer. For example, recordSeconds 75 shows 1 minute and 15
                // seconds through record_format. It re-posts itself every second until
                // stopLocalRecord removes it.
                ++this.recordSeconds;
                this.recordDurationText.setText(this.context.getString(R.string.record_format, this.recordSeconds / 60, this.recordSeconds % 60));
                this.handler.sendEmptyMessageDelayed(1013, 1000L);
                break;
            // Server-stream tick. For example, with liveDuration 60 it keeps re-posting until
            // recordSeconds reaches 60, then stops the stream. If a recording is running, a dialog
            // asks whether to keep it.
            case 2000:
                saveButton.setVisibility(View.VISIBLE);
                ++recordSeconds;
                this.recordDurationText.setText(this.context.getString(R.string.record_format, recordSeconds / 60, recordSeconds % 60));
                if(recordSeconds < liveDuration){
                    this.handler.sendEmptyMessageDelayed(2000, 1000L);
                }else {

                    this.stopLive();
                    this.closeLiveStream();

                    Logger.debug("Car_CameraView","live stop isLocalRecording: "+ localRecording);
                    if( localRecording){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("提示")
                                .setMessage("直播已结束，是否保存该段视频？")
                                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                    onSaveConfirm(dialog, which);
                                })
                                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                    onSaveCancel(dialog, which);
                                });
                        builder.show();
                    }


                }
                break;
                // Plays the server URL. Any current recording is finished first, and the player is
                // switched to liveUrl. onMediaPrepared then starts the 2000 tick and the
                // livestream recording. setCameraCount normalizes the list so switchCamera can
                // step through [F, B].
                case 2001:
                    showLoading();
                    Log.d("livingUrl", "artc url111: "+ liveUrl);
                    this.stopLocalRecord();

                    this.mediaPlayer.stop();
                    this.mediaPlayer.unregisterCallback(CameraView.this);
                    this.mediaPlayer.setDataSource(liveUrl, false);
                    this.mediaPlayer.start();
                    this.mediaPlayer.registerCallback(CameraView.this);
                    this.liveStreaming = true;
                    recordButton.setVisibility(View.INVISIBLE);
                    this.setCameraCount(cameraCount);
                break;
            // Toasts for download results. downloadCallback posts these codes and removes any
            // pending one first.
            case 3001:
                Toast.makeText(context, context.getString(R.string.tip_download_success), Toast.LENGTH_SHORT).show();
                break;
            case 3002:
                Toast.makeText(context, "文件下载失败",Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Player events. A location payload is parsed and sent as 1011. When a recording is done, it
     * is finished and then whichever source is active is stopped.
     */
    @Override
    public void onInfo(int id, int arg1, int arg2, Object obj) {
        GpsLocation location;
        Message message;
        switch(id) {
            case GLMediaPlayer.MEDIAPLAYER_INFO_LOCATION:
                Log.i("Car_CameraView", "onInfo MEDIAPLAYER_INFO_LOCATION");
                if (obj != null) {
                    location = StreamUtils.parseLocation((byte[])obj);
                    message = this.handler.obtainMessage(1011, location);
                    this.handler.sendMessage(message);
                }
                break;
            case GLMediaPlayer.MEDIAPLAYER_INFO_RECORDER_DONE:
                Log.i("Car_CameraView", "onInfo MEDIAPLAYER_INFO_RECORDER_DONE");
                this.onRecorderDone();
                if( liveStreaming ){
                    this.stopLive();
                }else {
                    this.closeLiveStream();
                }
        }

    }

    /**
     * Responses that arrive while the view is inactive are dropped, and the progress dialog is
     * left showing. Otherwise the http_key set by the request chooses the branch.
     */
    @Override
    public void onSuccess(Map map, Object data) {
        if(!active)return;
        dismissProgress();

        String httpKey = (String) map.get("http_key");
        switch (httpKey){
            case "rtmp_url":
                RealtimePlayRsp rsp = (RealtimePlayRsp) data;
                if (rsp == null || rsp.getPollUrl() == null) {
                    Toast.makeText(this.getContext(), "视频流地址错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A stream URL is played only when the connection helper exists and Wi-Fi is off.
                // It resets the live counter and starts playback through 2001.
                if( CameraConnectionHelper.getInstance() != null && !CameraConnectionHelper.getInstance().isWifiConnected()) {
                    liveUrl = rsp.getPollUrl();
                    liveDuration = rsp.getDuration();
                    recordSeconds = 0;
                    playing = true;
                    this.handler.sendEmptyMessage(2001);
                }
                break;
            case "snapshot":
                SnapshotRsp rsp1 = (SnapshotRsp) data;
                Logger.debug("Car_CameraView","抓拍成功");
                // The snapshot is downloaded and shown only when the response has a media URL. The
                // success toast is shown in either case.
                if( rsp1 != null && rsp1.getAlarmMedia() != null ){
                    String url = rsp1.getAlarmMedia().getMediaFileUrl();
                    if( StringUtils.isNotEmpty(url) ) {
                        downloadSnapshot(url, rsp1.getAlarmMedia().getAlarmDate());
                        Glide.with(context)
                                .load(url)
                                .placeholder(R.drawable.default_app_icon)
                                .error(R.drawable.default_app_icon)
                                .into(previewImage);
                    }
                }

                Toast.makeText(this.getContext(), "抓拍成功", Toast.LENGTH_SHORT).show();
                break;

            case "alarm_media":
                LastCameraSnapRsp rsp2 = (LastCameraSnapRsp) data;
                if( StringUtils.isNotEmpty(rsp2.getMediaFileUrl()) ){
                    Glide.with(context)
                            .load(rsp2.getMediaFileUrl())
                            .placeholder(R.drawable.default_app_icon)
                            .error(R.drawable.default_app_icon)
                            .into(previewImage);

                }
                break;
            case "camera_control":
                Logger.debug("Car_CameraView","关闭直播成功");

                // The stop request has succeeded. If it came from switchCamera, a URL is requested
                // for the channel chosen there, and the flag is then cleared.
                if( switchingChannel) {
                    Map<String, Object> ext = new HashMap<>();
                    ext.put("http_key", "rtmp_url");
                    BaseComponent.getApiManager().requestRealtimeUrl(deviceId, liveChannelNo, ext, this);
                }
                switchingChannel = false;
                break;

        }

    }

    /**
     * The file name is "F" followed by the alarm date converted from "yyyy-MM-dd HH:mm:ss" to
     * yyyyMMddHHmmss, then ".jpg", saved in the app's record directory. The result appears as a
     * 3001 or 3002 toast.
     */
    private void downloadSnapshot(String url, String date){
        if( StringUtils.isEmpty(url))return;
        String snapshotName = "F" + DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss", date) + ".jpg";
        String dir = AppBootstrap.recordDir;
        Logger.debug("camera_view","下载抓拍 filePath： "+snapshotName+"....savePath : "+dir);
        DownloadTask task = new DownloadTask(snapshotName, downloadCallback, url, dir);
        DownloadManager.getInstance().enqueue(task);
    }

    /**
     * Download results can arrive off the UI thread, so they are posted as handler messages.
     * Removing the pending message first means several results in quick succession show one toast.
     */
    private final DownloadManager.DownloadListener downloadCallback = new DownloadManager.DownloadListener() {
        @Override
        public void onStart(DownloadTask task) {

        }

        @Override
        public void onFinished(DownloadTask task, boolean success) {
            if (success) {
                CameraView.this.handler.removeMessages(3001);
                CameraView.this.handler.sendEmptyMessage(3001);
            } else {
                CameraView.this.handler.removeMessages(3002);
                CameraView.this.handler.sendEmptyMessage(3002);
            }
        }

        @Override
        public void onProgress(DownloadTask task, int progress) {

        }
    };

    /**
     * Failures are also dropped while the view is inactive. Otherwise a toast shows the
     * exception's data, or its message when the data is empty. Only an rtmp_url failure changes
     * state, by clearing liveStreaming.
     */
    @Override
    public void onFailure(Map map, ApiException e) {
        if(!active)return;
        dismissProgress();
        String errorMsg = TextUtils.isEmpty(e.getData()) ? e.getMessage() : e.getData();
        Toast.makeText(this.getContext(), errorMsg, Toast.LENGTH_SHORT).show();

        String httpKey = (String) map.get("http_key");
        switch (httpKey){
            case "rtmp_url":
                Logger.error("Car_CameraView","开启直播失败");
                liveStreaming = false;
                break;
            case "snapshot":
                Logger.error("Car_CameraView","抓拍失败");
                break;
            case "camera_control":
                Logger.error("Car_CameraView","关闭直播失败");
                break;

        }
    }

    /**
     * Hides the shared dialog without dismissing it, so showProgress can show the same instance
     * again.
     */
    private void dismissProgress(){
        if( loadingDialog != null){
            loadingDialog.hide();
        }
    }

}
