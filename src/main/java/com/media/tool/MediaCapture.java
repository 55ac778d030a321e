/*
 * Records an incoming MPEG-TS byte stream to a temporary file for a set duration, then converts
 * that file to the final output through MediaProcess. The constructor starts a dedicated
 * HandlerThread, and CaptureHandler runs every step on it. Message 0 opens the temporary file,
 * message 1 passes a ByteBuffer to processTsPackets, message 2 closes, converts and notifies, and
 * message 3 closes without converting. processTsPackets appends each buffer to the file and counts
 * the remaining duration down from PCR timestamps, reporting progress and the finish to the
 * CaptureListener. captureState, guarded by lock, decides whether incoming data is kept or
 * dropped.
 */
package com.media.tool;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.media.tool.interfaces.CaptureListener;
import com.media.tool.interfaces.MediaProcessListener;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * @brief 通过操作该类可实现对录制功能及对录制文件的存储
 */
public class MediaCapture implements MediaProcessListener {
	/**
	 * Monitor held for every read and write of captureState.
	 */
	private final Object lock = new Object();

	private String logTag = "MT_MediaCapture";

	/**
	 * Zero means not capturing, so processTsPackets drops the data; the code here only ever resets
	 * it to zero, when capture finishes.
	 */
	private int captureState = 0;

	private String tmpFileName;

	/**
	 * Holds -1 until the first PCR packet is seen; after that it holds the PCR time in ms of the
	 * previous packet, so each step subtracts only the time since then.
	 */
	private long startTimeMS = -1;

	private CaptureHandler handler = null;

	private String fileName = null;
	/**
	 * Remaining capture time in ms, lowered on each PCR packet; capture finishes once it reaches
	 * zero or less.
	 */
	private long captureDurationMs = 0;

	private CaptureListener captureListener = null;

	private FileOutputStream fileOutputStream = null;
	private DataOutputStream dataOutputStream = null;
	private HandlerThread captureThread = null;

	/**
	 * @methodname MediaCapture
	 * @brief 录制处理构造函数
	 */
	public MediaCapture() {
		captureThread = new HandlerThread("CaptureThread");
		captureThread.start();

		handler = new CaptureHandler(captureThread.getLooper());
	}

	/**
	 * @methodname convertTmpFile
	 * @return convert state
	 * @brief ts file convert MP4
	 */
	private int convertTmpFile(String inputFile, String outputFile) {
		Log.d(logTag, "mTmpFileName " + tmpFileName + " =>");
		Log.d(logTag, "mFileName " + fileName);
		MediaProcess tmpMediaProcess = new MediaProcess(MediaProcess.CONVERT);
		tmpMediaProcess.setInputFile(inputFile);
		tmpMediaProcess.setOutFile(outputFile);
		tmpMediaProcess.setListener(this);
		// The native handle is destroyed and the input file deleted as soon as start returns, and
		// 0 is returned whatever start did.
		tmpMediaProcess.start();
		tmpMediaProcess.destroy();
		// 删除临时文件
		File tmpFile = new File(inputFile);
		tmpFile.delete();
		return 0;
	}

	/**
	 * 
	 * @methodname processTsPackets
	 * @brief 处理TS包，将数据写入到文件中，解析出PCR值
	 */
	private int processTsPackets(ByteBuffer tsBuffer) {
		// 188 bytes is the fixed MPEG-TS packet size, so the loop reads whole packets and leaves a
		// trailing partial one unread.
		byte[] tsPacket = new byte[188];
		synchronized (lock) {
			/* not capturing, drop the data. */
			if (captureState == 0) {
				return 0;
			}
		}
		if (dataOutputStream != null) {
			try {
				// The whole remaining buffer is written without moving its position, so the parse
				// loop below still starts at the first packet; array() needs a heap-backed buffer.
				dataOutputStream.write(tsBuffer.array(), tsBuffer.position(), tsBuffer.remaining());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		while (tsBuffer.remaining() >= 188) {
			tsBuffer.get(tsPacket);
			// The PID is the low 5 bits of byte 1 followed by all of byte 2; only packets on PID
			// 483 are parsed for a PCR.
			int pid = ((tsPacket[1] << 8) & 0x1F00) | (tsPacket[2] & 0xFF);
			if (pid != 483)
				continue;
			// Reads the 33-bit PCR base from bytes 6 to 10 and the 9-bit extension from bytes 10
			// and 11.
			long pcr_high = ((tsPacket[6] & 0xFFL) << 25)
					| (tsPacket[7] & 0xFFL) << 17 | (tsPacket[8] & 0xFFL) << 9
					| (tsPacket[9] & 0xFFL) << 1
					| ((tsPacket[10] & 0xFFL) >> 7);
			long pcr_low = ((tsPacket[10] & 0x1L) << 8) | (tsPacket[11] & 0xFFL);
			// The PCR counts a 27 MHz clock as base*300+extension, so dividing by 27 and then 1000
			// gives ms; for example, base 90000 with extension 0 gives 27,000,000 ticks, which is
			// 1000 ms.
			int timeMS = (int) ((300 * pcr_high + pcr_low) / 27 / 1000);
			Log.d(logTag, "The First pcr_high " + pcr_high + " pcr_low = "
					+ pcr_low + " timeMS = " + timeMS);

			if (startTimeMS == -1 && timeMS != -1) {
				startTimeMS = timeMS;
				Log.d(logTag, "The First mStartTimeMS = " + startTimeMS);
			}

			/* not get the first pcr timems packet, so just continue */
			if (startTimeMS == -1) {
				continue;
			}

			// Example: with 10000 ms left, a previous PCR of 1000 ms and a current one of 1400 ms,
			// 400 is subtracted and progress reports 9600; a backward jump costs a fixed 500 ms
			// instead.
			if (timeMS >= startTimeMS) {
				captureDurationMs -= (timeMS - startTimeMS);
			} else {
				captureDurationMs -= 500; // 时间回退时按0.5秒处理
			}

			Log.d(logTag, "mStartTimeMS = " + startTimeMS + " timeMS = "
					+ timeMS + " mCaptureDuration = " + captureDurationMs);

			startTimeMS = timeMS;

			// The finish branch runs only while a listener is set; it clears the listener and
			// captureState and stops parsing the rest of this buffer.
			if (captureDurationMs <= 0) {
				if (captureListener != null) {
					captureListener.onCaptureFinished();
					captureListener = null;
					synchronized (lock) {
						captureState = 0;
					}
					break;
				}
			} else if (captureListener != null)
				captureListener.onCaptureProgress((int) captureDurationMs);
		}

		return 0;
	}

	/**
	 * @methodname MediaProcessCallback
	 * @brief 仅打印日志，此类实现MediaProcessListener接口
	 * @see {@link MediaProcessListener#MediaProcessCallback(int,int,Bitmap)}
	 */
	@Override
	public void MediaProcessCallback(int msgType, int value, Bitmap bitmap) {
		Log.d(logTag, "MediaProcessCallback msgType " + msgType + " value "
				+ value);
	}

	/**
	 * @details handler
	 * @brief 在单独的线程中处理录制过程并发消息
	 */
	private class CaptureHandler extends Handler {
		CaptureHandler(Looper looper) {
			super(looper);
		}

		/**
		 * @methodname handleMessage
		 * @brief 处理录制过程中的消息
		 */
		@Override
		public void handleMessage(Message msg) {
			// what values: 0 opens the temp file in append mode behind a 2048-byte buffer, 1
			// carries a ByteBuffer in obj, 2 finishes with conversion, and 3 aborts.
			switch (msg.what) {
			case 0:
				try {
					fileOutputStream = new FileOutputStream(tmpFileName, true);
					dataOutputStream = new DataOutputStream(
							new BufferedOutputStream(fileOutputStream, 2048));
					Log.d(logTag, "startCapture filename:" + tmpFileName
							+ " captureDuration=" + captureDurationMs);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case 1: {
				ByteBuffer bRecvBuff = (ByteBuffer) msg.obj;
				processTsPackets(bRecvBuff);
			}
				break;
			case 2:
				// Removing queued data messages first keeps any pending buffer from reaching the
				// streams after they are closed.
				this.removeMessages(1);
				try {
					if (dataOutputStream != null)
						dataOutputStream.close();
					if (fileOutputStream != null)
						fileOutputStream.close();

					convertTmpFile(tmpFileName, fileName);
					if (captureListener != null) {
						captureListener.onCaptureFinished();
						captureListener = null;
						synchronized (lock) {
							captureState = 0;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The looper quits after either a finish or an abort, so this object can't capture
				// again and a new MediaCapture is needed.
				captureThread.quit();
				break;
			case 3:
				this.removeMessages(1);
				try {
					if (dataOutputStream != null)
						dataOutputStream.close();
					if (fileOutputStream != null)
						fileOutputStream.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
				captureThread.quit();
				break;
			default:
				break;
			}
		};
	}
}
