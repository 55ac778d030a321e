/*
 * Java side of a native stream player loaded from the avplayer_tcp library. Each public control
 * call forwards to a native method only if playerNew() succeeded in the constructor. The native
 * side reports back through the protected on* methods. Command replies arrive as StateInfo events
 * over EventBus and set the isDownload and seekable flags. While isDownload is true, the position
 * follows media timestamps and video delivery is paced with sleeps. While it is false, timestamp
 * callbacks are counted against VideoManager's total time to report progress. State, connection
 * and disconnect callbacks are posted to a shared handler, while the others call listeners
 * directly on the calling thread.
 */
package com.jieli.lib.stream.tools;

import android.os.Handler;
import android.os.SystemClock;

import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.beans.VideoInfo;
import com.jieli.lib.stream.interfaces.OnBufferingListener;
import com.jieli.lib.stream.interfaces.OnConnectionListener;
import com.jieli.lib.stream.interfaces.OnDownloadListener;
import com.jieli.lib.stream.interfaces.OnPlayStateListener;
import com.jieli.lib.stream.interfaces.OnPlaybackListener;
import com.jieli.lib.stream.util.Dbug;
import com.jieli.lib.stream.util.ICommon;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StreamPlayer implements ICommon {

    private static String TAG = StreamPlayer.class.getSimpleName();
    /**
     * Gates every native call. The constructor sets it, and it is cleared only when
     * playerDestroy() returns without throwing.
     */
    private boolean playerCreated = false;
    /**
     * Static, so all instances share it. A posted state runnable reads it when it runs, so two
     * quick changes can both report the later value.
     */
    private static int currentState = -1;
    /**
     * Counts timestamp callbacks while isDownload is false. It is a float so the division in
     * onTimeStampReceive yields a fraction.
     */
    private volatile float timeStampCount = 0;
    private volatile boolean isDownload = false;
    /**
     * Limits the progress-based onCompletion to one call per stream. It is reset by a 0043/0066
     * reply whose fifth parameter is "1".
     */
    private volatile boolean completionNotified = false;
    private long syncDelta = 0;
    private final long maxDelay = 45;
    /**
     * Set from onAudioReceive's codecID argument, and compared with each video frame's videoWidth
     * argument to pace video.
     */
    private volatile long lastSequence = 0;
    /**
     * Set by 0058/0072 replies. It gates position updates in onTimeStampReceive.
     */
    private volatile boolean seekable = false;

    static {
        // Runs once when the class initializes, so the native methods are bound before any
        // instance exists.
        System.loadLibrary("avplayer_tcp");
    }

    /**
     * Holds the media timestamp times 1000. It is written by several callbacks and the event
     * handler, and read from any thread.
     */
    private final AtomicLong currentPosition = new AtomicLong();
    private OnPlayStateListener playStateListener;
    private OnPlaybackListener playbackListener;
    private OnDownloadListener downloadListener;
    private OnBufferingListener bufferingListener;
    private OnConnectionListener connectionListener;
    /**
     * Static and built with the no-argument Handler constructor, so all posted callbacks run on
     * the looper of the thread that first loaded this class. The not-created branch of release()
     * removes its pending callbacks for every instance.
     */
    private static CallbackHandler callbackHandler = new CallbackHandler();

    public StreamPlayer() {
        try {
            // Registers with EventBus only when the native player was created, and release()
            // unregisters in that same branch.
            playerCreated = playerNew();
            if (playerCreated) {
                EventBus.getDefault().register(this);
                Dbug.i(TAG, "Create AVPlayerTCP success.");
            } else {
                Dbug.e(TAG, "Create AVPlayerTCP fail.");
            }
        } catch (AVPlayerException e) {
            // The exception is only printed. playerCreated stays false, so every control call
            // becomes a no-op or returns false.
            e.printStackTrace();
        }
    }

    /**
     * 关闭缩略图连接
     */
    protected void closeThumbnailClient() {
        if (playerCreated) {
            thumbnailClientRequestClose();
        }
    }

    public boolean connect(int handle, String path, int count) {
        if (playerCreated) {
            // count is passed to the native parameter named fd.
            return playerConnect(handle, path, count);
        } else {
            return playerCreated;
        }
    }

    /**
     * 创建视频缩略图连接
     *
     * @param ip   ip
     * @param port 端口
     */
    protected boolean createThumbnailClient(String ip, int port) {
        if (playerCreated) {
            return thumbnailClientRequestConnect(ip, port);
        }
        return false;
    }

    public boolean disconnect() {
        if (playerCreated) {
            return playerDisconnect();
        } else {
            return playerCreated;
        }
    }

    public long getCurrentPosition() {
        return currentPosition.get();
    }

    /**
     * 获取播放模式
     *
     * @return 模式
     */
    public int getPlaybackMode() {
        // Modes 1 and 2 each select one of a pair of command numbers elsewhere in this class. Any
        // other value is treated as not ready.
        CommandHub instance = CommandHub.getInstance();
        return instance.getPlaybackMode();
    }

    public boolean isPaused() {
        if (playerCreated) {
            return playerIsPaused();
        } else {
            return playerCreated;
        }
    }

    public boolean isPlaying() {
        if (playerCreated) {
            return playerIsPlaying();
        } else {
            return playerCreated;
        }
    }

    /**
     * 音频数据回调
     *
     * @param audios         音频
     * @param codecID        编码
     * @param audioTimeStamp 时间戳
     */
    protected void onAudioReceive(byte[] audios, int codecID, long audioTimeStamp) {
        // The timestamp is scaled by 1000, so 12 is stored as 12000.
        currentPosition.set(audioTimeStamp * 1000L);
        lastSequence = codecID;
        if (playbackListener != null) {
            playbackListener.onAudio(audios, isDownload);
        }
    }

    /**
     * 缓存变化
     *
     * @param isBuffering   是否缓存
     * @param bufferPercent 百分比
     */
    protected void onBufferChanged(boolean isBuffering, float bufferPercent) {
        // Only the buffering flag is forwarded. bufferPercent is not used.
        if (bufferingListener != null) {
            bufferingListener.onBuffering(isBuffering);
        }
    }

    /**
     * 命令回调的事件通知
     *
     * @param stateInfo 状态
     */
    @Subscribe
    public void onEvent(StateInfo stateInfo) {
        // Events with an empty parameter array are only logged.
        if (null != stateInfo && stateInfo.getParam().length > 0) {
            String param1 = stateInfo.getParam()[0];
            String cmdResult = stateInfo.getCmdNumber();
            Dbug.d(TAG, "cmdResult==" + cmdResult + ", param1=" + param1);
            switch (cmdResult) {
                case "0043":
                case "0066":
                    // A new stream resets position and sequence and sets isDownload. A fifth
                    // parameter of "0" reports START. A fifth parameter of "1" clears isDownload
                    // and resets the counter and the completion flag. Any other value leaves
                    // isDownload true without notifying anyone.
                    currentPosition.set(0);
                    lastSequence = 0;
                    isDownload = true;
                    if (stateInfo.getParam().length >= 5 && "0".equals(stateInfo.getParam()[4])) {
                        onPlayerStateChanged(PlayState.START);
                    } else if (stateInfo.getParam().length >= 5 && "1".equals(stateInfo.getParam()[4])) {
                        isDownload = false;
                        completionNotified = false;
                        timeStampCount = 0;
                    }
                    break;
                case "0046":
                case "0069":
                    onPlayerStateChanged(PlayState.STOP);
                    break;
                case "0058":
                case "0072":
                    if (stateInfo.getParam().length >= 2) {
                        // A second parameter of "0" clears seekable and any other value sets it.
                        // With fewer than two parameters the previous value is kept.
                        if ("0".equals(stateInfo.getParam()[1])) {
                            seekable = false;
                        } else {
                            seekable = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            Dbug.i(TAG, "stateInfo error.");
        }
    }

    /**
     * native 回调  开始播放
     *
     * @param filePathName 文件路径
     */
    protected void onPlayFile(String filePathName) {
        Dbug.w(TAG, "onPlayFile fileName=" + filePathName);
        if (playbackListener != null) {
            playbackListener.onPlayFile(filePathName);
        }
    }

    /**
     * 更新播放状态
     */
    protected synchronized void onPlayerStateChanged(int playState) {
        // Assigned before the switch, so an unknown value is still stored even though the default
        // case returns without notifying.
        currentState = playState;
        switch (playState) {
            case PlayState.START:
                Dbug.i(TAG, "START= ");
                break;
            case PlayState.STOP:
                Dbug.i(TAG, "STOP==");
                break;
            case PlayState.PAUSE:
                Dbug.i(TAG, "PAUSE==");
                break;
            case PlayState.PLAY:
                Dbug.i(TAG, "PLAY==");
                break;
            case PlayState.COMPLETION:
                Dbug.i(TAG, "COMPLETION==");
                break;
            default:
                return;
        }
        if (playStateListener != null) {
            // Posted to callbackHandler, so the listener runs on that handler's looper.
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because release() can clear the listener between the post and
                    // the run.
                    if (null != playStateListener) {
                        playStateListener.onStateChanged(currentState);
                    }
                }
            });
        } else {
            Dbug.i(TAG, "mOnPlayStateListener=" + playStateListener + ", mCurrentState=" + currentState);
        }
    }

    /**
     * 播放状态变化
     *
     * @param state 状态
     */
    protected void onStateChanged(int state) {
        // Native status codes, as the log lines name them: 2 prepared, 0 stop, 3 pause, 4 playing,
        // 5 error.
        switch (state) {
            case 2:
                Dbug.i(TAG, "status PLAYER_STATUS_PREPARED");
                if (connectionListener != null) {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            connectionListener.onConnected();
                        }
                    });
                }
                break;
            case 0:
                Dbug.i(TAG, "status PLAYER_STATUS_STOP sendCommand=");
                // On stop, sends the stop command for the current mode: 0046 for mode 1 and 0069
                // for mode 2. Any other mode returns before the position reset and the disconnect
                // callback.
                CommandHub instance = CommandHub.getInstance();
                int playbackMode = instance.getPlaybackMode();
                switch (playbackMode) {
                    case 1:
                        instance.sendCommand("1", "0046", "1");
                        break;
                    case 2:
                        instance.sendCommand("1", "0069", "1");
                        break;
                    default:
                        Dbug.e(TAG, "playback is not ready.");
                        return;
                }
                currentPosition.set(0);
                if (connectionListener != null) {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (connectionListener != null) {
                                connectionListener.onDisconnected();
                            }
                        }
                    });
                }
                break;
            case 3:
                Dbug.i(TAG, "status PLAYER_STATUS_PAUSE");
                break;
            case 4:
                Dbug.i(TAG, "status PLAYER_STATUS_PLAYING");
                break;
            case 5:
                if (connectionListener != null) {
                    callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (connectionListener != null) {
                                connectionListener.onError();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 流传送完毕
     */
    protected void onStreamEnd() {
        Dbug.w(TAG, "onStreamEnd isDownload=" + isDownload);
        // When isDownload is true this ends in a COMPLETION state. Otherwise it calls onCompletion
        // directly, without consulting completionNotified.
        if (isDownload) {
            onPlayerStateChanged(PlayState.COMPLETION);
        } else if (downloadListener != null) {
            downloadListener.onCompletion();
        }
    }

    /**
     * 数据流中缩略图
     *
     * @param thumbnailData   图片数据流
     * @param thumbnailPts    时间戳
     * @param isCurrentRecord 播放的视频界面或缩略图
     */
    protected void onThumbnailReceive(byte[] thumbnailData, long thumbnailPts, boolean isCurrentRecord) {
        if (playbackListener != null) {
            // The thumbnail timestamp is scaled by 1000, like the audio and video positions.
            playbackListener.onThumbnail(thumbnailData, thumbnailPts * 1000, isCurrentRecord);
        }
    }

    /**
     * 时间戳更新
     *
     * @param videoTimeStamp 时间戳
     */
    protected void onTimeStampReceive(long videoTimeStamp) {
        if (seekable && isDownload) {
            // The position follows video timestamps only when the stream is both seekable and
            // isDownload.
            currentPosition.set(videoTimeStamp * 1000);
        }
        if (!isDownload) {
            timeStampCount++;
            long total = VideoManager.getInstance().getTotalTime();
            if (total > 0) {
                // Progress is count divided by total, rounded to two decimals. With a total of
                // 200, 50 callbacks give 0.25, and 200 give 1.0, which is still reported. At 202
                // the result is 1.01: it is not reported as progress, but it fires onCompletion
                // once.
                float progress = roundTwoDecimals(timeStampCount / total);
                if (Float.compare(progress, 1.0f) <= 0 && downloadListener != null) {
                    downloadListener.onProgress(progress);
                }

                if (Float.compare(progress, 1.0f) == 1 && !completionNotified) {
                    completionNotified = true;
                    if (downloadListener != null) {
                        downloadListener.onCompletion();
                    }
                }
            } else {
                Dbug.e(TAG, "total error=" + total);
            }
        }
    }

    /**
     * 视频数据回调
     *
     * @param codecId        编解码
     * @param video          视频流
     * @param videoWidth     帧序号
     * @param videoTimeStamp 时间戳
     */
    protected void onVideoReceive(int codecId, byte[] video, int videoWidth, long videoTimeStamp) {
        // videoWidth is the value the log labels as the sequence.
        Dbug.i(TAG, "onVideoReceive data=" + video.length + ", sequence=" + videoWidth + ", timeStamp=" + videoTimeStamp+", type="+codecId);
        if (isDownload) {
            // For codecId 6 the frame is held for a full second, then the position is taken from
            // its timestamp.
            if (codecId == 6) {
                SystemClock.sleep(1000);
                currentPosition.set(videoTimeStamp * 1000);
            } else {
                // Pacing is based on lastSequence minus videoWidth. With lastSequence 20, a frame
                // of 10 gives 10 and sleeps 49 ms, and a frame of 0 gives 20 and does not sleep.
                // Gaps of -5 and -12 sleep 49 and 48 ms, and a gap below -15 does not sleep. The
                // sleep blocks the thread that delivers the frame.
                syncDelta = lastSequence - videoWidth;
                if (syncDelta >= 0) {
                    if (syncDelta <= 15) {
                        SystemClock.sleep(49);
                    }

                } else if (syncDelta <= -1 && syncDelta >= -10) {
                    SystemClock.sleep(49);

                } else if (syncDelta <= -11 && syncDelta >= -15) {
                    SystemClock.sleep(48);
                }
            }
        }
        if (playbackListener != null) {
            playbackListener.onVideo(video, isDownload);
        }
    }

    /**
     * Toggles the native buffer only when its current state differs, so repeated calls with the
     * same value change nothing.
     */
    public void openBuffer(boolean opened) {
        Dbug.i(TAG, "playerIsOpenBuffer=" + playerIsOpenBuffer() + ", isOpen=" + opened);
        if (opened) {
            if (!playerIsOpenBuffer()) {
                playerToggleBuffer(1);
            }
        } else {
            if (playerIsOpenBuffer()) {
                playerToggleBuffer(0);
            }
        }
    }

    public void pause() {
        if (playerCreated) {
            playerSetPause();
        }
    }

    public void play() {
        if (playerCreated) {
            playerSetPlay();
        }
    }

    /**
     * The created branch destroys the native player but keeps the listeners. Only the other branch
     * clears the listeners and the pending callbacks of the shared callbackHandler.
     */
    public boolean release() {
        if (playerCreated) {
            // Unregisters first, so no StateInfo event reaches a player that is being destroyed.
            EventBus.getDefault().unregister(this);
            try {
                boolean destroyed = playerDestroy();
                // Cleared only after playerDestroy() returns. If it throws, playerCreated stays
                // true and a later release() tries again.
                playerCreated = false;
                return destroyed;
            } catch (AVPlayerException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            closeThumbnailClient();
            playbackListener = null;
            playStateListener = null;
            connectionListener = null;
            bufferingListener = null;
            callbackHandler.removeCallbacksAndMessages(null);
            return playerCreated;
        }
    }

    public void setOnBufferListener(OnBufferingListener onBufferListener) {
        this.bufferingListener = onBufferListener;
    }

    public void setOnConnectionListener(OnConnectionListener listener) {
        this.connectionListener = listener;
    }

    public void setOnDownloadListener(OnDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setOnPlaybackListener(OnPlaybackListener listener) {
        this.playbackListener = listener;
    }

    /**
     * Requires a positive index for the file in ParseHelper's list. When total is 1 or less, delta
     * is forced to 0. Mode 1 sends 0042 and mode 2 sends 0065, and each then opens the thumbnail
     * connection natively without checking playerCreated. Any other mode sends nothing.
     */
    public void tryToGetVideoThumbnail(String ip, int port, VideoInfo videoInfo, int total, int delta) {
        Objects.requireNonNull(videoInfo, "videoInfo is null");
        ParseHelper helper = ParseHelper.getInstance();
        int selectVideoIndexInTxt = helper.getSelectVideoIndexInTxt(videoInfo.getFilePath());
        if (selectVideoIndexInTxt > 0) {
            if (total <= 1) {
                delta = 0;
            }
            CommandHub instance = CommandHub.getInstance();
            int playbackMode = instance.getPlaybackMode();
            switch (playbackMode) {
                case 1:
                    instance.sendCommand("1", "0042", videoInfo.getFilePath(),
                            "" + videoInfo.getTimeOffset(), "" + total, ""+delta, "" + selectVideoIndexInTxt);
                    thumbnailClientRequestConnect(ip, port);
                    break;
                case 2:
                    instance.sendCommand("1", "0065", videoInfo.getFilePath(),
                            "" + videoInfo.getTimeOffset(), "" + total, ""+delta, "" + selectVideoIndexInTxt);
                    thumbnailClientRequestConnect(ip, port);
                    break;
                default:
                    Dbug.e(TAG, "playback mode not ready");
                    break;
            }
        } else {
            Dbug.e(TAG, "Error index=" + selectVideoIndexInTxt);
        }
    }


    /**
     * For example, 0.256 becomes 25.6, rounds to 26, and returns 0.26.
     */
    private static float roundTwoDecimals(float d) {
        return Math.round(d * 100) / 100f;
    }

    // native
    private native boolean playerConnect(int handle, String path, int fd);

    private native boolean playerDestroy() throws AVPlayerException;

    private native boolean playerDisconnect();

    private native boolean playerIsOpenBuffer();

    private native boolean playerIsPaused();

    private native boolean playerIsPlaying();

    private native boolean playerNew() throws AVPlayerException;

    private native void playerSetPause();

    private native void playerSetPlay();

    private native void playerToggleBuffer(int isOpen);

    private native void thumbnailClientRequestClose();

    private native boolean thumbnailClientRequestConnect(String serverIp, int port);

    private static class CallbackHandler extends Handler {
    }

    /**
     * State codes passed to onPlayerStateChanged and forwarded to OnPlayStateListener.
     */
    public static class PlayState {
        public static final int START = 0;
        public static final int STOP = 1;
        public static final int PLAY = 2;
        public static final int PAUSE = 3;
        public static final int COMPLETION = 4;
    }
}
