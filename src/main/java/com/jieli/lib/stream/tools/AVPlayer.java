/*
 * Receives real-time audio, video and photo frames through a native player handle and routes them
 * to a single OnRTStreamListener. createSocket builds the native player for a channel, a queue
 * count and a remote address. startListening then starts its processing, and destroy tears it down
 * and drops the listener. onRTStreamReceive chooses the listener method from its resolutionType
 * argument, and playing-state queries are passed to the CommandHub singleton.
 */
package com.jieli.lib.stream.tools;

import com.jieli.lib.stream.interfaces.OnRTStreamListener;
import com.jieli.lib.stream.util.Dbug;
import com.jieli.lib.stream.util.ICommon;

public class AVPlayer implements ICommon {
    private static final String tag = "AVPlayer";
    public static final int TYPE_RT_AUDIO = 1;
    public static final int TYPE_RT_VIDEO = 2;
    public static final int TYPE_RT_PHOTO = 3;
    public static final int RTS_CHANNEL_FRONT = 1;
    public static final int RTS_CHANNEL_REAR = 2;
    /**
     * This shares the value 2 with TYPE_RT_VIDEO, so a frame tagged 2 takes the video branch in
     * onRTStreamReceive.
     */
    public static final int TYPE_RESOLUTION_DEFAULT = 2;// 前视分辨率-默认
    public static final int TYPE_RESOLUTION_VGA = 4; //前视分辨率-VGA
    public static final int TYPE_RESOLUTION_720P = 5;//前视分辨率-720P
    public static final int TYPE_REAR_RESOLUTION_VGA = 6;//后视分辨率-VGA
    public static final int TYPE_REAR_RESOLUTION_720P = 7;//后视分辨率-720P

    private OnRTStreamListener streamListener;
    /**
     * Holds -1 until createSocket succeeds; a failed createSocket leaves the previous value in
     * place.
     */
    private long nativeHandle = -1;

    static {
        // Loads the native stream library when the class is first initialized, before any native
        // method below is used.
        try {
            System.loadLibrary("av_stream");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private native boolean initNativeID();

    private native long DVPlayerNew(int channel, int videoQueueCount, String ipAddr, int port) throws AVPlayerException;

    private native void DVPlayerDestroy(long nHandle) throws AVPlayerException;

    private native void DVPlayerStartProcess(long nHandle) throws AVPlayerException;

    private native boolean setQueueMaxElemsNumber(long nHandle, int type, int numOfSaveElems, int numOfDiscardElems);

    /**
     * Only resolves the native IDs; no player exists until createSocket is called.
     */
    public AVPlayer() {
        if (initNativeID()) {
            Dbug.d(tag, "Initialize native FieldID and MethodID success.");
        } else {
            Dbug.w(tag, "Initialize native FieldID and MethodID fail. Native callback will be not working.");
        }
    }

    /**
     * Returns false after printing the exception if native creation throws. The handle is replaced
     * only on success.
     */
    public boolean createSocket(int streamType, int videoQueueCount, String remoteAddr, int remotePort) {
        try {
            nativeHandle = DVPlayerNew(streamType, videoQueueCount, remoteAddr, remotePort);
            return true;
        } catch (AVPlayerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The listener is cleared only after the native destroy returns, so if that call throws, the
     * listener stays set.
     */
    public void destroy() throws AVPlayerException {
        DVPlayerDestroy(nativeHandle);
        streamListener = null;
    }

    public void startListening() throws AVPlayerException {
        DVPlayerStartProcess(nativeHandle);
    }

    /**
     * Limits a native queue for the given stream type, passing the save and discard counts through
     * unchanged.
     */
    public boolean setQueueMax(int type, int numOfSaveElems, int numOfDiscardElems) {
        return setQueueMaxElemsNumber(nativeHandle, type, numOfSaveElems, numOfDiscardElems);
    }

    /**
     * Dispatches on resolutionType, not streamType. 1 goes to onAudio, 3 goes to onPhoto, and 2,
     * 4, 5, 6 or 7 go to onVideo together with resolutionType and streamType. For example,
     * (streamType=1, resolutionType=5) calls onVideo(data, 5, 1). Any other value is logged and
     * dropped, and every frame is discarded silently while no listener is set.
     */
    protected void onRTStreamReceive(int streamType, int nBytes, int resolutionType, byte[] data) {
        switch (resolutionType) {
            case TYPE_RT_AUDIO:
                if (null != streamListener) {
                    streamListener.onAudio(data);
                }
                break;
            case TYPE_RESOLUTION_DEFAULT:
            case TYPE_RESOLUTION_VGA:
            case TYPE_RESOLUTION_720P:
            case TYPE_REAR_RESOLUTION_VGA:
            case TYPE_REAR_RESOLUTION_720P:
                if (null != streamListener) {
                    streamListener.onVideo(data, resolutionType, streamType);
                }
                break;
            case TYPE_RT_PHOTO:
                if (null != streamListener) {
                    streamListener.onPhoto(data);
                }
                break;
            default:
                Dbug.e(tag, "Unknown resolution type=" + resolutionType);
                break;
        }
    }

    public void setOnRTStreamListener(OnRTStreamListener listener) {
        Dbug.i(tag, "setOnRTStreamListener=" + listener);
        this.streamListener = listener;
    }

    /**
     * Answers from CommandHub's shared state, not from this player's native handle.
     */
    public boolean isFrontStreamPlaying() {
        return CommandHub.getInstance().isFrontStreamPlaying();
    }

    public boolean isRearStreamPlaying() {
        return CommandHub.getInstance().isRearStreamPlaying();
    }
}
