/*
 * Wraps a native AVI muxer behind a handle that the constructor creates. Each configuration, path,
 * duration, data and start/stop method passes its arguments and that handle to a matching native
 * method and returns the native boolean result. The class keeps its own recording flag and holds a
 * single listener. onRecordStart and onRecordEnd turn a file path and a status code into calls on
 * that listener.
 */
package com.jieli.lib.stream.tools;

import com.jieli.lib.stream.interfaces.OnRecordListener;
import com.jieli.lib.stream.util.Dbug;
import com.jieli.lib.stream.util.ICommon;

public class AVIStreamer implements ICommon {
    private final String tag = getClass().getSimpleName();
    /**
     * Values for the type argument of addData. Audio and video are public, while the picture type
     * is reachable only from the package or from subclasses.
     */
    public static final int TYPE_AVI_AUDIO = 1;
    public static final int TYPE_AVI_VIDEO = 2;
    protected static final int TYPE_AVI_PIC = 0;
    /**
     * Native muxer handle. It stays 0 if nativeInitId fails or nativeNew throws, and every
     * forwarding method passes it on unchanged.
     */
    private long nativeHandle;
    /**
     * Set by startRecording and cleared by stopRecording before the native call, so it reflects
     * the last request rather than the native result.
     */
    private boolean recording = false;

    private OnRecordListener recordListener;

    static {
        // Loads the native muxer library when the class is first initialized, before any native
        // method below is used.
        try {
            System.loadLibrary("avimuxer");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private native long nativeNew() throws NativeException;

    private native boolean nativeInitId();

    private native boolean nativeRelease(long nHandle);

    private native boolean nativeConfigureAudio(long nHandle, int channel, int bit, int frequency);

    private native boolean nativeConfigureVideo(long nHandle, int format, int width, int height);

    private native boolean nativeSetFilePath(long nHandle, String path);

    private native boolean nativeSetDurationAndSize(long nHandle, long duration, int size);

    private native boolean nativeAddData(long nHandle, int type, byte[] buf, int length);

    private native boolean nativeStartRecording(long nHandle);

    private native boolean nativeStopRecording(long nHandle);

    /**
     * Creates the native muxer only after the field and method IDs are resolved. If either step
     * fails, the object is still built with a zero handle.
     */
    public AVIStreamer() {
        if (nativeInitId()) {
            Dbug.d(tag, "Initialize native FieldID and MethodID success.");
            try {
                nativeHandle = nativeNew();
            } catch (NativeException e) {
                e.printStackTrace();
            }
        } else {
            Dbug.e(tag, "Initialize native FieldID and MethodID fail. Native callback will be not working.");
        }
    }

    public boolean configureAudio(int channel, int bit, int frequency) {
        return nativeConfigureAudio(nativeHandle, channel, bit, frequency);
    }

    public boolean configureVideo(int format, int width, int height) {
        return nativeConfigureVideo(nativeHandle, format, width, height);
    }

    /**
     * Drops the listener first, so no completion or error callback reaches it after release, and
     * then frees the native muxer.
     */
    public boolean release() {
        recordListener = null;
        return nativeRelease(nativeHandle);
    }

    public boolean startRecording() {
        recording = true;
        return nativeStartRecording(nativeHandle);
    }

    public boolean stopRecording() {
        recording = false;
        return nativeStopRecording(nativeHandle);
    }

    public boolean setFilePath(String path) {
        return nativeSetFilePath(nativeHandle, path);
    }

    /**
     * Sets only the duration; the size argument of the native call is always 0 here.
     */
    public boolean setDuration(long duration) {
        return nativeSetDurationAndSize(nativeHandle, duration, 0);
    }

    public boolean addData(int type, byte[] buf, int length) {
        return nativeAddData(nativeHandle, type, buf, length);
    }

    public boolean isRecording() {
        return recording;
    }

    protected void onRecordStart(String path) {
        if (null != recordListener) {
            recordListener.onStart(path);
        }
    }

    /**
     * Maps a status code to listener calls. Any non-negative code means success, and 1 also marks
     * a stop by duration, so why=1 gives onCompletion(path, true, true) and why=0 gives
     * onCompletion(path, true, false). A negative code that matches a RecordError constant reports
     * onError first: why=-4 gives onError(-4, "Out of storage space") and then onCompletion(path,
     * false, false). Any other negative code skips onError but still completes as failed. The
     * status is always logged, but nothing is reported when no listener is set.
     */
    protected void onRecordEnd(String path, int why) {
        Dbug.w(tag, "status=" + why + ", onRecordEnd = " + path);
        if (null != recordListener) {
            boolean isSuccess = true;
            boolean isStopByDuration = false;
            if (why >= 0) {
                if (why == 1) {
                    isStopByDuration = true;
                }
            } else {
                switch (why) {
                    case RecordError.ERROR_OUT_OF_STORAGE_SPACE:
                        recordListener.onError(why, "Out of storage space");
                        break;
                    case RecordError.ERROR_NO_JPEG:
                        recordListener.onError(why, "Not found JPEG");
                        break;
                    case RecordError.ERROR_NO_PCM:
                        recordListener.onError(why, "Not found PCM");
                        break;
                    case RecordError.ERROR_UNKNOWN:
                        recordListener.onError(why, "Unknown error");
                        break;
                }
                isSuccess = false;
            }
            recordListener.onCompletion(path, isSuccess, isStopByDuration);
        }
    }

    /**
     * Negative status codes that onRecordEnd turns into onError messages.
     */
    public static class RecordError {
        public static final int ERROR_UNKNOWN = -1;
        public static final int ERROR_NO_PCM = -2;
        public static final int ERROR_NO_JPEG = -3;
        public static final int ERROR_OUT_OF_STORAGE_SPACE = -4;
    }

    public void setOnRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }
}
