/*
 * Drives a native media processor in CONVERT or THUMBNAIL mode, chosen by the constructor argument
 * passed to native create. Callers configure it through the native setters, then call start, stop
 * and destroy. Native code reports back through nativeCallback, which copies the current listener
 * under this object's lock. For thumbnails it turns the pixel data into a Bitmap, and it then
 * posts the listener call to the main thread.
 */
package com.media.tool;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.media.tool.interfaces.MediaProcessListener;

/**
 * 媒体处理器实现类，支持转码和缩略图两种处理方式
 *
 * */
public final class MediaProcess {
    /**
     * 日志TAG
     */
    private static final String TAG = "MT_MediaProcess";

    /**
     * Loaded in this order; a failure is only logged, and later native calls would then throw
     * UnsatisfiedLinkError.
     */
    static
    {
        try
        {
        	System.loadLibrary("ffmpeg");
            System.loadLibrary("mediaapi");
            System.loadLibrary("MediaToolJNI");
        }
        catch (Throwable e1)
        {
        	Log.e(TAG, "can't load JNI library:" + e1.toString());
        }
    }

    /**
     * This constant is the message id for nativeCallback.
     */
    public static final int MSG_CONVERT_PROGRESS = 1;
    public static final int MSG_THUMBNAIL = 2;

    /**
     * Mode values passed to create; the MSG_ constants above are the message types delivered to
     * nativeCallback.
     */
    public static final int CONVERT = 1;
    public static final int THUMBNAIL = 2;


    /** 用于存储本地JNI创建对象的引用，禁止删除变量mMediaProcess */
    private long    mMediaProcess = 0;

    /** 媒体进度监听器，监听具体的媒体处理消息和数据回调 */
    private MediaProcessListener mListener;

    private Handler mUIHandler;

    public MediaProcess(int processType) {
        mUIHandler = new Handler(Looper.getMainLooper());
        create(processType);
    }

    /**
     * 设置媒体进度监听器
     *
     * @param listener 媒体进度监听器
     */
    public void setListener(MediaProcessListener listener)
    {
        synchronized (this)
        {
            mListener = listener;
        }
    }

    @SuppressWarnings("unused")
    private final class ListenerCallbackRunnable implements Runnable {
        private int msgType;
        private int value;
        private Bitmap bitmap;
        private MediaProcessListener listener;

        public ListenerCallbackRunnable(MediaProcessListener listener, int msgType, int value, Bitmap bitmap) {
            this.listener = listener;
    		 this.msgType = msgType;
    		 this.value   = value;
    		 this.bitmap  = bitmap;
    	}

        /**
         * Calls the listener captured when the message arrived, so a later setListener doesn't
         * redirect messages already posted.
         */
        public void run() {
            listener.MediaProcessCallback(msgType, value, bitmap);
        }
    }

    @SuppressWarnings("unused")
    private void nativeCallback(int msgType, int value, int value2, Object obj) {
    	MediaProcessListener callback = null;
        synchronized (this)
        {
    		callback = mListener;
        }

        if (null != callback) {
        	Bitmap bitmap = null;
    		if (msgType == MSG_THUMBNAIL) {
    			int[] colors = (int[])obj;
    			// value2 packs the height in its high 16 bits and the width in its low 16; for
    			// example, 0x00F00140 gives height 240 and width 320, so colors must hold at least
    			// 76,800 ARGB values.
    			int height   = value2 >> 16;
    			int width    = value2 & 0xffff;
    			try {
    				bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    				if (bitmap == null)
    					return;
    			}
    			catch (Exception e) {
    				// If createBitmap throws, the exception is only logged and the message is
    				// still posted with a null bitmap.
    				Log.d(TAG, e.toString());
    			}
    		}
    		ListenerCallbackRunnable runnable = new ListenerCallbackRunnable(callback, msgType, value, bitmap);
    		// Posting to the main looper makes listener code run on the UI thread rather than on
    		// the native calling thread.
    		mUIHandler.post(runnable);
        }
    }

    /**
     * Every native method works on the object made by create and referenced from mMediaProcess, so
     * create must come first and destroy last.
     */
    public native void create(int processType);
    public native void destroy();
    public native int  setInputFile(String fileName);
    public native int  setOutFile(String fileName);
    public native int  setOutResolution(int width, int height);
    public native int  setOutClip(int startTime, int endTime);
    public native int  setThumbnailInfo(int count, int interval);
    public native int  setOutAudio(boolean enable, String fileName, int startTime, int endTime);
    public native int  writeInput(byte[] data, int size, int processTime);
    public native int  start();
    public native int  stop();
}
