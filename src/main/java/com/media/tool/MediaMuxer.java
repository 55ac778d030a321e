/*
 * Loads the native libraries and passes callbacks from native code on to a Listener on the main
 * thread. nativeCallback wraps its arguments in a MuxerCallbackRunnable and posts it to a Handler
 * on the main looper. When it runs, the runnable reads listener under the MediaMuxer.class lock
 * and calls it only if it is non-null.
 */
package com.media.tool;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * MediaMuxer 的作用与含义是将将视频、音频和文本流复用为所支持的格式的一个文件。
 *
 */
public class MediaMuxer {
	private Handler   handler = new Handler(Looper.getMainLooper());
	private Listener  listener;

	/**
	 * MediaMuxer 装载函数
	 *
	 */
	static {
        try {
        	System.loadLibrary("ffmpeg");
        	System.loadLibrary("vpaimedia");
        } catch (Throwable e) {
            Log.e("MediaMuxer", "can't load JNI library:" + e.toString());
        }
    }

	private final class MuxerCallbackRunnable implements Runnable {
        private int msgType;
        private int value;
        private int value2;
        private String obj;

        MuxerCallbackRunnable(int msgType, int value, int value2, Object obj) {
    		 this.msgType = msgType;
    		 this.value   = value;
    		 this.value2  = value2;
    		 // obj must be a String or null, because it is cast here on the calling thread before
    		 // anything is posted.
    		 this.obj     = (String)obj;
    	}

        public void run() {
        	Listener ls = null;
            synchronized (MediaMuxer.class) {
            	// Only the read is locked, so the listener itself is called outside the lock.
            	ls = listener;
            }
            if (ls != null) {
            	ls.MediaMuxerCallback(msgType, value, value2, obj);
            }
        }
    }

	/**
	 * 本地回调，将消息投递到 handler 后转发给监听器
	 *
	 */
    @SuppressWarnings("unused")
	public void  nativeCallback(int msgType, int value, int value2, Object obj) {
        MuxerCallbackRunnable callback = new MuxerCallbackRunnable(msgType, value, value2, obj);
        // post returns at once, so listener work doesn't hold up the native caller, and callbacks
        // arrive in the order they were posted.
        handler.post(callback);
        Log.d("MediaMuxer", "nativeCallback msgType = " + msgType + " value = " + value + " value2 = " + value2 + " obj = " +  obj);
    }

    /**
     * MediaMuxer回调接口
     *
     */
    public interface Listener {
    	/**
    	 * MediaMuxer回调
    	 *
    	 */
        void  MediaMuxerCallback(int msgType, int value, int value2, String obj);
    }
}
