/*
 * Wraps a native extractor that reads a media source and pushes packets back to Java. The
 * constructor sets the data source, then allocates a 1 MiB direct buffer and registers it with
 * native code. For each packet, native code fills that buffer and calls onExtractorMsg with one of
 * the message types below. The bytes are then copied out and handed to the ExtractorListener.
 */
package com.media.tool;

import android.util.Log;

import com.media.tool.interfaces.ExtractorListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * the core of this class depends on JNI, so do not rename the class and the variables.
 */

class MediaExtractor {
	private static final String TAG = "MT_MediaExtractor";
	private long mNativeContext; // accessed by native methods

	public static final int MEDIAEXTRACTOR_OPEN_ERROR = -1;
	public static final int MEDIAEXTRACTOR_READ_ERROR = -2;

	private static final int DIRECT_BUFFER_SIZE = 1048576;
	private ByteBuffer mOutputDirectBuffer = null;
	private ExtractorListener mExtractorListener = null;
	
	private native int nativeSetOutputBuffer(Object byteBuffer, int bufferSize);
	public native int setDataSource(String url);
	public native int getDuration();
	public native int writeBuffer(byte[] data);
	public native int start();
	public native int seek(int timeMs);
	public native int flush();
	public native int stop();
	
	static final int MEDIAEXTRACTOR_AUDIO_PACKET   = 1;
	static final int MEDIAEXTRACTOR_VIDEO_PACKET   = 2;
	static final int MEDIAEXTRACTOR_GPS_PACKET     = 3;
	static final int MEDIAEXTRACTOR_AUDIO_CONFIG_DATA = 100000;
	static final int MEDIAEXTRACTOR_VIDEO_CONFIG_DATA = 100001;
	static final int MEDIAEXTRACTOR_META_DURATION = 100002;
	static final int MEDIAEXTRACTOR_META_END_OF_FILE = 100003;
	static final int MEDIAEXTRACTOR_META_STREAM_START_UNIXTIME = 100004;
	
	static {
        // Loaded in this order; a failure is only logged, and later native calls would then throw
        // UnsatisfiedLinkError.
        try {
        	System.loadLibrary("ffmpeg");
            System.loadLibrary("mediaapi");            
            System.loadLibrary("MediaToolJNI");
        } catch (Throwable e1) {
        	Log.e(TAG, "can't load libMediaToolJNI.so library:" + e1.toString());
        }
    }
	
	MediaExtractor(String url) {
		setDataSource(url);
		
		// A direct buffer lets native code write into it in place; its capacity of 1048576 bytes
		// is the largest message that can be read out.
		mOutputDirectBuffer =  ByteBuffer.allocateDirect(DIRECT_BUFFER_SIZE);
		nativeSetOutputBuffer(mOutputDirectBuffer, DIRECT_BUFFER_SIZE);
	}
	
	void setListener(ExtractorListener cb) {
		this.mExtractorListener = cb;
	}
	
	@SuppressWarnings("unused")
	public void onExtractorMsg(int msgType, int streamId, int size) {
		if(this.mExtractorListener != null) {
			byte[] data = new byte[size];
			// Reads size bytes from the current position, which clear() resets to 0 after every
			// message; with no listener set, the buffer is neither read nor cleared.
			mOutputDirectBuffer.get(data, 0, size);
            ((Buffer) mOutputDirectBuffer).clear();
			
			this.mExtractorListener.onExtractorData(msgType, data, streamId);
		}
	}
}
