/*
 * Wraps a native media player in a GLSurfaceView that is also its own renderer. GL surface
 * callbacks go to an IMediaRenderer, which is rectangular or spherical as chosen in setPlayerType,
 * and for media type 0 they also go to native code. Native code reports playback and frame events
 * through onEvent, which requests redraws, tracks the decoded video size and frame count, and
 * posts the events to registered Callback objects through the view's Handler. Touch gestures and,
 * in some interactive modes, the rotation-vector sensor drive panning, zooming and orientation in
 * the renderer. Frames are drawn on demand, and drawing switches to continuous while the renderer
 * reports an animation.
 */
package com.media.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.media.tool.interfaces.AnimationCallback;
import com.media.tool.interfaces.Callback;
import com.media.tool.interfaces.CallbackList;
import com.media.tool.interfaces.IMediaRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView runs onSurfaceCreated, onSurfaceChanged and onDrawFrame on its own GL thread,
 * separate from the UI thread that delivers touch events to the same object.
 */
public class GLMediaPlayer extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String TAG = "GLMediaPlayer";
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_ORIENTATION = false;

    public static final String MEDIA_VIDEO_NEEDBUFFER = "video-need-buffer";
    public static final String MEDIA_DECREYPT_KEY = "media-decrypt-key";
    public static final String OSS_END_POINT = "oss-end-point-domain";
    public static final String OSS_BUCKET = "oss-bucket";
    public static final String OSS_FILE_URL = "oss-file-url";
    public static final String OSS_ACCESS_KEY_ID = "oss-access-key-id";
    public static final String OSS_ACCESS_KEY_SECRET = "oss-access-key-secret";

    public static final String OSS_END_POINT_IP = "oss-end-point-ip";

    public static final String P2P_CLIENT_ID = "p2p-client-id";

    public static final String P2P_SERVER_HOST_IP = "p2p-server-host-ip";
    public static final String P2P_SERVER_HOST_PORT = "p2p-server-host-port";
    public static final String P2P_PEER_DEVICE_ID = "p2p-peer-device-id";
    public static final String P2P_PEER_DEVICE_IP = "p2p-peer-device-ip";
    public static final String P2P_PEER_DEVICE_PORT = "p2p-peer-device-port";

    /**
     * In MEDIA_BUFFERING events, param1 equal to BUFFERING_BEGIN reports buffering as started, and
     * any other value reports it as ended.
     */
    public static final int BUFFERING_BEGIN = 1; // 缓冲开始
    public static final int BUFFERING_END = 0; // 缓冲结束

    static public final int ERROR_CODE_NO_ERROR = 0;
    static public final int ERROR_CODE_NO_DATA = -1;
    static public final int ERROR_CODE_INVALID_PARAMETER = -2;
    static public final int ERROR_CODE_INVALID_DATA = -3;
    static public final int ERROR_CODE_OPEN_FILE_FAILED = -4;

    static public final int BUFFERING_TYPE_AUDIO = 0;
    static public final int BUFFERING_TYPE_VIDEO = 1;


    /**
     * Event types that native code passes as the first argument of onEvent; the switch there maps
     * most of them to one Callback method each.
     */
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_BUFFERING = 3;
    public static final int MEDIA_SEEK_COMPLETE = 4;
    public static final int MEDIA_SET_VIDEO_SIZE = 5;
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;
    public static final int MEDIA_EOF = 201;

    // video render의 상태를 player쪽으로 알려주기 위한 event type
    public static final int VIDEO_FRAME_FAKE = 999;
    /**
     * VIDEO_FRAME_COME carries the packed frame size in param2, while VIDEO_FRAME_FAKE only asks
     * for a redraw and is also sent by the GL surface callbacks themselves.
     */
    public static final int VIDEO_FRAME_COME = 1000;
    public static final int VIDEO_RECORD_FILE_TOO_BIG = 1001;

    /**
     * Codes handed to Callback.onInfo as its first argument; onEvent translates frame events and
     * the native MEDIA_INFO_* subtypes into these.
     */
    public static final int MEDIAPLAYER_INFO_VIDEO_SIZE = 1;
    public static final int MEDIAPLAYER_INFO_END_OF_FILE = 2;
    public static final int MEDIAPLAYER_INFO_DURATION = 3;

    public static final int MEDIAPLAYER_INFO_STREAM_MODE = 10;
    public static final int MEDIAPLAYER_INFO_STREAM_START_UNIX_TIME = 11;
    public static final int MEDIAPLAYER_INFO_STREAM_DOWNLOAD_DATA_SIZE = 12;

    public static final int MEDIAPLAYER_INFO_LOCATION = 20;
    public static final int MEDIAPLAYER_INFO_RECORDER_PROGRESS = 30;
    public static final int MEDIAPLAYER_INFO_RECORDER_DONE = 31;


    /**
     * Passed to the renderer's setScaleMode; setPlayerType applies SCALE_MODE_FULL_SCREEN to every
     * renderer it creates.
     */
    public static final int SCALE_MODE_BEST_FIT = 0;
    public static final int SCALE_MODE_FULL_SCREEN = 1;

    /**
     * First argument of IMediaRenderer.onGyroEvent: ON with zero angles on registration, OFF with
     * zero angles on unregistration, CHANGED with every sensor reading.
     */
    public static final int SENSOR_OFF = -1;
    public static final int SENSOR_ON = 1;
    public static final int SENSOR_CHANGED = 0;

    // MEDIA_INFO 事件的子类型
    public static final int MEDIA_INFO_STARTTIME = 0;
    /**
     * Subtype arrives in param1 and its value in param2; RECORD_FINISH forwards zeros, GPS_DATA
     * also forwards the byte array, and any unlisted subtype is dispatched but calls nothing.
     */
    public static final int MEDIA_INFO_DOWNLOAD_SIZE = 1;
    public static final int MEDIA_INFO_RECORD_FINISH = 2;
    public static final int MEDIA_INFO_STREAM_MODE = 3;
    public static final int MEDIA_INFO_GPS_DATA = 4;
    public static final int MEDIA_INFO_RECORD_PROGRESS = 10;


    /**
     * Media type 0 makes the GL surface callbacks call into native code; both fields are also read
     * by setPlayerType to build the renderer.
     */
    private int mMediaType = 0;
    private int mRendererType = 0;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    private boolean mFirstFrameCome = true;
    /**
     * Set only by the GL surface callbacks; until then frame events return early without
     * requesting a render or counting a frame.
     */
    private boolean mIsSurfaceReady = false;
    /**
     * Stored by setDataSource(long) and only logged, in surfaceCreated.
     */
    private long mDataSourceHandle;

    /**
     * Bound to the looper of the thread that constructs the view, so every Callback method
     * dispatched through it runs on that thread.
     */
    private final Handler mHandler = new Handler();

    private CallbackList<Callback> mCallbacks = new CallbackList<>();

    /**
     * Stay -1 until the first frame event that carries a non-zero packed size.
     */
    private int mVideoW = -1, mVideoH = -1;
    /**
     * Counts displayed frames and is reset to zero by both setDataSource overloads.
     */
    private int mVideoShowFrameNumber;

    /**
     * Created in init through setPlayerType and replaced by each later setPlayerType call.
     */
    private IMediaRenderer mRenderer;

    /**
     * Modes 1 and 3 turn on the rotation sensor, and mode 1 also makes fling, scroll and pinch
     * gestures return false.
     */
    private int mInteractiveMode;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setAbsoluteSize(mAbsWidth, mAbsHeight);
    }

    /**
     * These are static, so every GLMediaPlayer instance shares one absolute size and one device
     * rotation, and the last instance to write them wins.
     */
    private static int mAbsWidth;
    private static int mAbsHeight;
    private static int mDeviceRotation;

    public int getVideoWidth() {
        return mVideoW;
    }

    public int getVideoHeight() {
        return mVideoH;
    }

    /**
     * Number of frames displayed since the last setDataSource call.
     */
    public int getVideoShowNumber() {
        return mVideoShowFrameNumber;
    }


    public void setAbsoluteSize(int width, int height) {
        mAbsWidth = width;
        mAbsHeight = height;
    }

    public GLMediaPlayer(Context context) {
        super(context);
        init(context);
    }

    public GLMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GLMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    /**
     * The context must be an Activity, because the cast used to read the display rotation throws
     * for any other context.
     */
    private void init(Context context) {
        Log.d(TAG, "API OK," + Build.VERSION.SDK_INT);
        // GLSurfaceView needs the client version set before setRenderer, and setRenderMode only
        // after setRenderer, so these three calls must keep this order.
        setEGLContextClientVersion(2);
        setFocusable(true);
        setRenderer(this);
        setRenderMode(GLMediaPlayer.RENDERMODE_WHEN_DIRTY);

        // 设置设备方向用于传感器模式
        mDeviceRotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();

        // Builds the default renderer from the initial field values: rectangular, media type 0.
        setPlayerType(mMediaType, mRendererType);

        mGestureDetector = new GestureDetector(context, mDragListener);
        mScaleGestureDetector = new ScaleGestureDetector(context, mScaleListner);

        // A native call, so it depends on the libraries loaded by the static block at the end of
        // the class.
        setWLOGLevel("=i");
    }

    /**
     * Both detectors see every event: the gesture detector is called on the left of the ||, so the
     * scale result cannot short-circuit it; super handles the event only when neither detector
     * did.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleGestureDetector.onTouchEvent(event);
        handled = mGestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }

    /**
     * Sensor registration talks to mRenderer, so it uses whichever renderer setPlayerType last
     * installed.
     */
    public void setInteractiveMode(int mode) {
        mInteractiveMode = mode;
        if (mode == 3 || mode == 1) {
            registerSensor();
            Log.d(TAG, "setInteractiveMode: registerSensor");
        } else {
            unregisterSensor();
            Log.d(TAG, "setInteractiveMode: unregisterSensor");
        }
    }

    // Called from native code with player and render events
    private void onEvent(int type, final int param1, final int param2, final byte[] parms) {
        // Native code passes a type, two ints and an optional byte array, and only GPS info uses
        // the array; frame events touch the renderer and redraw directly, while listener calls go
        // through mHandler.
        switch (type) {
            case VIDEO_FRAME_COME:
                // Frames that arrive before the GL surface exists are dropped: they are neither
                // drawn, size-checked nor counted.
                if (!mIsSurfaceReady) {
                    return;
                }
                requestRender();

                // frame size is packed in units of 8 pixels: low byte height, next byte width
                int newHeight = ((param2) & (0xff)) << 3;
                // Example: param2 = 0x5A2D gives height 0x2D << 3 = 45 * 8 = 360 and width 0x5A <<
                // 3 = 90 * 8 = 720, so the largest size it can encode is 255 * 8 = 2040 on each
                // side.
                int newWidth = ((param2 >> 8) & (0xff)) << 3;

                // A zero in either dimension, for example param2 = 0, leaves the stored size
                // alone; listeners hear only real changes, and the posted action reads mVideoW and
                // mVideoH when it runs rather than when it is posted.
                if (newHeight > 0 && newWidth > 0 && (newWidth != mVideoW || newHeight != mVideoH)) {
                    mVideoW = newWidth;
                    mVideoH = newHeight;
                    // The renderer is told at once on the calling thread, while listeners are told
                    // later through mHandler.
                    mRenderer.setVideoSize(mVideoW, mVideoH);

                    mCallbacks.dispatch(mHandler, new CallbackList.CallbackAction<Callback>() {
                        @Override
                        public void invokeOn(Callback object) {
                            object.onInfo(MEDIAPLAYER_INFO_VIDEO_SIZE, mVideoW, mVideoH, null);
                            Log.d(TAG, "onVideoResolutionChanged: " + mVideoW + "x" + mVideoH);
                        }
                    });
                }

                // This flag is set only once per view and setDataSource does not reset it, so
                // onMediaStarted fires once for the first displayed frame of this view.
                if (mFirstFrameCome) {
                    mFirstFrameCome = false;
                    mCallbacks.dispatch(mHandler, new CallbackList.CallbackAction<Callback>() {
                        @Override
                        public void invokeOn(Callback object) {
                            object.onMediaStarted();
                        }
                    });
                }

                // Counted only after the surface-ready check, so dropped frames never raise the
                // count.
                mVideoShowFrameNumber++;

                break;
            // Fake frames only redraw and never change the video size, the first-frame flag or the
            // frame count.
            case VIDEO_FRAME_FAKE:
                if (!mIsSurfaceReady) {
                    return;
                }
                requestRender();
                break;
            // Only logged; no callback reports this event.
            case VIDEO_RECORD_FILE_TOO_BIG:
                Log.w(TAG, "video reached max file size, force top record!");
                break;
            case MEDIA_PREPARED:
                mCallbacks.dispatch(mHandler, new CallbackList.CallbackAction<Callback>() {
                    @Override
                    public void invokeOn(Callback object) {
                        object.onMediaPrepared();
                        Log.d(TAG, "onMediaPrepared:" + param1 + "," + param2);
                    }
                });
                break;
            case MEDIA_PLAYBACK_COMPLETE:
                mCallbacks.dispatch(mHandler, new CallbackList.CallbackAction<Callback>() {
                    @Override
                    public void invokeOn(Callback object) {
                        object.onMediaCompleted();
                    }
                });
                break;
            // param2 is forwarded unchanged as the second argument of onBufferingChanged.
            case MEDIA_BUFFERING:
                mCallbacks.dispatch(mHandler, new CallbackList.CallbackAction<Callback>() {
                    @Override
                    public void invokeOn(Callback object) {
                        object.onBufferingChanged(param1 == BUFFERING_BEGIN ? true : false, param2);
                    }
                });
                break;

            case MEDIA_SEEK_COMPLETE:
                mCallbacks.dispatch(mHandler, new CallbackList.CallbackAction<Callback>() {
                    @Override
                    public void invokeOn(Callback object) {
                        object.onSeekComplete();
                        Log.d(TAG, "onMediaSeekComplete:" + param1 + "," + param2);
                    }
                });
                break;

            // Only logged; listeners learn the video size from packed frame events instead.
            case MEDIA_SET_VIDEO_SIZE:
                Log.d(TAG, "Video size is " + param1 + "x" + param2);
                break;
            case MEDIA_INFO:
                mCallbacks.dispatch(mHandler, new CallbackList.CallbackAction<Callback>() {
                    @Override
                    public void invokeOn(Callback object) {
                        if (param1 == MEDIA_INFO_STARTTIME) {
                            object.onInfo(MEDIAPLAYER_INFO_STREAM_START_UNIX_TIME, param2, 0, null);
                        } else if (param1 == MEDIA_INFO_DOWNLOAD_SIZE) {
                            object.onInfo(MEDIAPLAYER_INFO_STREAM_DOWNLOAD_DATA_SIZE, param2, 0, null);
                        } else if (param1 == MEDIA_INFO_RECORD_PROGRESS) {
                            object.onInfo(MEDIAPLAYER_INFO_RECORDER_PROGRESS, param2, 0, null);
                        } else if (param1 == MEDIA_INFO_RECORD_FINISH) {
                            object.onInfo(MEDIAPLAYER_INFO_RECORDER_DONE, 0, 0, null);
                        } else if (param1 == MEDIA_INFO_STREAM_MODE) {
                            object.onInfo(MEDIAPLAYER_INFO_STREAM_MODE, param2, 0, null);
                        } else if (param1 == MEDIA_INFO_GPS_DATA) {
                            object.onInfo(MEDIAPLAYER_INFO_LOCATION, param2, 0, parms);
                        }
                    }
                });
                break;
            // Only param2 is forwarded, as the first value of an END_OF_FILE info.
            case MEDIA_EOF:
                mCallbacks.dispatch(mHandler, new CallbackList.CallbackAction<Callback>() {
                    @Override
                    public void invokeOn(Callback object) {
                        object.onInfo(MEDIAPLAYER_INFO_END_OF_FILE, param2, 0, null);
                        Log.d(TAG, "EOF reach!");
                    }
                });
                break;
            // Unknown types are logged with param1 only and are otherwise ignored.
            default:
                Log.w(TAG, "unsupported video event, type:" + type + ",param:" + param1);
        }
    }

    // Called when we have a now-current GL context. Therefore, this is the
    // only place we can reliably cache GL information.
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        Log.d(TAG, "onSurfaceCreated");
        // The renderer gets the view's current size because this callback carries no dimensions.
        if (mRenderer != null) {
            mRenderer.onSurfaceCreated(getWidth(), getHeight());
        }

        if (mMediaType == 0) {
            onSurfaceCreatedNative();
        }

        // On first creation mIsSurfaceReady is still false, so this fake event returns at once;
        // the onSurfaceChanged call that GLSurfaceView makes next sends one after the flag is set
        // and does request a render.
        onEvent(VIDEO_FRAME_FAKE, 0, 0, null);
        mIsSurfaceReady = true;
        Log.i(TAG, "onSurfaceCreated1");
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        Log.d(TAG, "onSurfaceChanged");
        // 设置设备方向
        mDeviceRotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
        // The rotation read just before this runs again on each surface change, so the sensor
        // remapping follows screen rotation.
        if (mRenderer != null) {
            mRenderer.onSurfaceChanged(width, height);
        }

        if (mMediaType == 0) {
            onSurfaceChangedNative(width, height);
        }

        onEvent(VIDEO_FRAME_FAKE, 0, 0, null);
        mIsSurfaceReady = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Reads mRenderer once, so the null check and the draw use the same instance even if
        // setPlayerType replaces it meanwhile.
        IMediaRenderer renderer = mRenderer;
        if (renderer != null) {
            renderer.onDrawFrame();
        }
    }

    /**
     * Release GL resources held by the renderer
     */
    public void destroy() {
        mRenderer.releaseGl();
    }

    /**
     * 允许监听事件(状态)
     */
    public void registerCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /**
     * 取消监听事件
     */
    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * A 4x4 matrix from the rotation vector; getOrientation fills mOrientation in radians, and the
     * renderer receives the angles in the order index 0, 2, 1.
     */
    private float[] mRotationMatrix = new float[16];
    private float[] mOrientation = new float[3]; // yaw, pitch, roll

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mHandler == null) {
                return;
            }

            // Readings the sensor marks as unreliable are skipped entirely, so the renderer keeps
            // the last good orientation.
            if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                return;
            }

            switch (event.sensor.getType()) {
                case Sensor.TYPE_ROTATION_VECTOR:
                    // Convert the rotation-vector to a 4x4 matrix.
                    if (mDeviceRotation == Surface.ROTATION_0 || mDeviceRotation == Surface.ROTATION_180) {
                        // Portrait orientations go through the static mTmp scratch matrix and are
                        // remapped with -Y and X as the new axes before the angles are taken.
                        SensorManager.getRotationMatrixFromVector(mTmp, event.values);
                        SensorManager.remapCoordinateSystem(mTmp, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, mRotationMatrix);
                    } else if (mDeviceRotation == Surface.ROTATION_90) {
                        // ROTATION_90 uses the rotation matrix as produced, with no remapping.
                        SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
                    } else {
                        // ROTATION_270, and any other value, is remapped with -X and -Y as the new
                        // axes.
                        SensorManager.getRotationMatrixFromVector(mTmp, event.values);
                        SensorManager.remapCoordinateSystem(mTmp, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, mRotationMatrix);
                    }
                    SensorManager.getOrientation(mRotationMatrix, mOrientation);
                    mRenderer.onGyroEvent(SENSOR_CHANGED, mOrientation[0], mOrientation[2], mOrientation[1]);
                    // The view renders only when dirty, so each sensor update must request its own
                    // frame.
                    requestRender();
                    break;
            }
        }
    };

    /**
     * Repeated calls are ignored while the flag is set; if the device has no rotation-vector
     * sensor, the flag stays false and the renderer never receives SENSOR_ON.
     */
    public void registerSensor() {
        if (mSensorRegistered) {
            return;
        }

        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) {
            Log.e(TAG, "TYPE_ROTATION_VECTOR sensor not support!");
            return;
        }

        // The listener is registered without a Handler, so readings arrive on the main looper at
        // the game-rate delay.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        mRenderer.onGyroEvent(SENSOR_ON, 0.f, 0.f, 0.f);
        mSensorRegistered = true;
    }

    /**
     * Also called from surfaceDestroyed; it is a no-op when nothing is registered.
     */
    public void unregisterSensor() {
        if (!mSensorRegistered) {
            return;
        }

        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(sensorListener);
        mRenderer.onGyroEvent(SENSOR_OFF, 0.f, 0.f, 0.f);
        mSensorRegistered = false;
    }

    public void setBig() {
        mRenderer.requestFit();
    }

    /**
     * Read by the scroll and fling handlers to decide whether to rotate gesture vectors by the
     * device pitch.
     */
    private boolean mSensorRegistered = false;
    /**
     * The renderer calls onFrame so that native code draws, and it toggles continuous rendering
     * only for the length of an animation.
     */
    AnimationCallback mRendererCallback = new AnimationCallback() {
        @Override
        public int onFrame(int w, int h, int state) {
            // The renderer's w, h and state are passed in that order to the native call, and its
            // int result is returned to the renderer.
            return onDrawFrameNative(w, h, state);
        }

        @Override
        public void onAnimationStart() {
            setRenderMode(RENDERMODE_CONTINUOUSLY); // 动画放置时候连续模式渲染
        }

        @Override
        public void onAnimationEnd() {
            setRenderMode(RENDERMODE_WHEN_DIRTY); // 调用者调用requestRender函数来渲染
        }
    };

    private GestureDetector.SimpleOnGestureListener mDragListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(final MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mHandler != null) {
                if (mInteractiveMode == 1) {
                    return false;
                }

                if (mRenderer == null) {
                    return false;
                }

                // Rotates the velocity by the pitch angle so the drag follows the device tilt; for
                // example, a pitch of pi/2 gives sin 1 and cos 0, so X becomes velocityY and Y
                // becomes -velocityX; the renderer then receives Y negated.
                if (mSensorRegistered) {
                    double sin = Math.sin(mOrientation[1]);
                    double cos = Math.cos(mOrientation[1]);
                    float _velocityX = (float) (velocityX * cos + velocityY * sin);
                    float _velocityY = (float) (velocityY * cos - velocityX * sin);
                    velocityX = _velocityX;
                    velocityY = _velocityY;
                }

                // velocityX和velocityY的单位是（像素/秒）
                mRenderer.onFling(velocityX, -velocityY);
                requestRender();
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mHandler != null) {

                if (mInteractiveMode == 1) {
                    return false;
                }

                if (mRenderer == null) {
                    return false;
                }

                // Same rotation as in onFling, but the Y distance is not negated, because
                // GestureDetector reports scroll distances as previous minus current position.
                if (mSensorRegistered) {
                    double sin = Math.sin(mOrientation[1]);
                    double cos = Math.cos(mOrientation[1]);
                    float _distanceX = (float) (distanceX * cos + distanceY * sin);
                    float _distanceY = (float) (distanceY * cos - distanceX * sin);
                    distanceX = _distanceX;
                    distanceY = _distanceY;
                }

                // distanceX和distanceY的单位是 像素
                mRenderer.onScroll(distanceX, distanceY);
                requestRender();

                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only after the double-tap timeout has passed without a second tap, so a double
            // tap never also produces onClick.
            mCallbacks.dispatch(mHandler, new CallbackList.CallbackAction<Callback>() {
                @Override
                public void invokeOn(Callback object) {
                    object.onClick();
                }
            });

            return true;
        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            if (mHandler == null) {
                return false;
            }

            // The zoom is centred on the tapped point in view pixels; the single requestRender
            // draws one frame, and continuous drawing depends on the renderer reporting an
            // animation start.
            PointF p = new PointF(e.getX(), e.getY());
            mRenderer.startZoomAnimation(p);
            requestRender();

            mCallbacks.dispatch(mHandler, new CallbackList.CallbackAction<Callback>() {
                @Override
                public void invokeOn(Callback object) {
                    object.onDoubleTap();
                }
            });

            return true;
        }
    };

    private ScaleGestureDetector.SimpleOnScaleGestureListener mScaleListner = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            if (mHandler != null) {
                if (mInteractiveMode == 1) {
                    return false;
                }

                // The factor is relative to the previous scale event, so a value of 1.1 means the
                // finger span grew by 10% since then.
                float rate = detector.getScaleFactor();
                Math.round(rate * 1.0f * 100.0f);
                PointF p = new PointF(detector.getFocusX(), detector.getFocusY());
                mRenderer.onScale(detector.getScaleFactor(), p);
                requestRender();
                return true;
            }
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

    };

    /**
     * renderType 0 builds a RectangularRenderer and any other value builds a SphericalRenderer;
     * because the renderer is new each time, the callback and the full-screen scale mode are
     * applied again.
     */
    public void setPlayerType(int type, int renderType) {
        Log.d(TAG, "setPlayerType: mMediaType=" + type + ", mRendererType="+renderType);
        this.mMediaType = type;
        this.mRendererType = renderType;

        mRenderer = renderType == 0 ?
                new RectangularRenderer(getContext(), mMediaType) : new SphericalRenderer(getContext(), mMediaType);

        mRenderer.setCallback(mRendererCallback);

        this.mRenderer.setScaleMode(SCALE_MODE_FULL_SCREEN);
    }

    /**
     * Requires a spherical renderer, meaning a non-zero renderType; with the rectangular one the
     * cast throws ClassCastException.
     */
    public void setVR(boolean isVRMode) {
        ((SphericalRenderer) mRenderer).setStereo(isVRMode);
    }

    /**
     * Same precondition as setVR: the current renderer must be a SphericalRenderer.
     */
    public void onMode(int state) {
        ((SphericalRenderer) mRenderer).setProjection(state);
    }

    /**
     * The bitmap goes straight to the renderer, and one frame is requested because the view
     * renders only when dirty.
     */
    public void setPhoto(Bitmap b) {
        mRenderer.setBitmap(b);
        requestRender();
        Log.d(TAG, "setPhoto: " + b);
    }

    //--------------------------------------
    // Sensor
    //--------------------------------------
    static private float[] mTmp = new float[16];

    //--------------------------------------
    // JNI wrappers for media source
    //--------------------------------------
    public void setDataSource(long source, boolean autoStart) {
        // The handle is kept for logging, and the frame count restarts before native code switches
        // source.
        mDataSourceHandle = source;
        mVideoShowFrameNumber = 0;
        setDataSourceHandle(source, autoStart);
    }

    /**
     * Unlike the handle overload, this one leaves mDataSourceHandle untouched.
     */
    public void setDataSource(String url, boolean autoStart) {
        mVideoShowFrameNumber = 0;
        setDataSourceUrl(url, autoStart);
    }

    //---------------------------------------------------
    // JNI methods
    //---------------------------------------------------
    private native void onSurfaceCreatedNative();

    private native void onSurfaceChangedNative(int width, int height);

    private native int onDrawFrameNative(int mode, int state, int state2);

    private native void onSurfaceDestroyedNative();

    private native boolean setDataSourceHandle(long dataSourceHandle, boolean isLive);

    public native boolean setDataSourceUrl(String url, boolean isLive);

    private native void setWLOGLevel(String wloglevel);

    public native void setParameter(String s, String func);

    public native int writeBuffer(byte[] data);

    public native void start();

    public native void pause();

    public native void seekTo(int msec);

    public native int startRecord(String url, int width, int height);

    public native void stopRecord();

    public native boolean stop();

    public native boolean isPlaying();

    public native void mute(boolean isOpenMute);

    public native int snapshot(final String url);

    public native int getCurrentPosition();

    public native int getDuration();

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
        // The sensor stops with the surface and is not restarted by surfaceCreated, so
        // setInteractiveMode must be called again to resume orientation tracking.
        unregisterSensor();
        super.surfaceDestroyed(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");
        super.surfaceCreated(holder);
        // Only logs a previously set handle; nothing here reattaches it to native code.
        if (mDataSourceHandle > 0) {
            Log.i(TAG, "datasource = " + mDataSourceHandle);
        }
    }

    static {
        // A failure is only logged, so the class still loads, but any later native call then
        // throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("ffmpeg");
            System.loadLibrary("mediaapi");
            System.loadLibrary("mediautil");
            System.loadLibrary("turbojpeg");
            System.loadLibrary("MediaToolJNI");
        } catch (Throwable e) {
            Log.e(TAG, "can't load libMediaToolJNI.so library:" + e.toString());
        }
    }


}
