/*
 * A surface view that shows a live stream in one of two modes, chosen by setRCC23 before the
 * surface exists. In the first, MJPEG frames passed to pushFrame are decoded and drawn by a
 * FrameRenderer thread. In the second, AVC data passed to queueInputData goes through a MediaCodec
 * decoder that renders straight onto the surface. Either mode also starts an AudioPlayer thread
 * that plays PCM chunks from writeAudio. The SurfaceHolder callbacks drive the lifecycle:
 * surfaceCreated builds the threads or decoder, surfaceChanged passes the size, and
 * surfaceDestroyed stops and drops them. displayMode, bitmapData and decodeOptions are static, so
 * every instance shares them.
 */
package com.lordavo.rccsec.module.recorder.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class MJpegView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Picks how computeDestRect places a frame: 1 centred at native size, 2 fitted keeping aspect,
     * 3 stretched, 4 split by orientation. init resets it to 4 whenever a view is constructed.
     */
    private static int displayMode;
    /**
     * The last frame taken off the queue by the renderer; drawFrame redraws it after a resize and
     * getBitmapData hands it out.
     */
    private static byte[] bitmapData;
    private static BitmapFactory.Options decodeOptions;

    /**
     * True only between a non-RCC23 surfaceCreated and the next surfaceDestroyed; pushFrame drops
     * frames while it is false.
     */
    private boolean surfaceDone = false;
    private FrameRenderer frameRenderer;
    /**
     * One-shot request to redraw the last frame at the new size, cleared by the next
     * surfaceChanged.
     */
    private boolean updateCanvas = false;
    /**
     * Read in surfaceCreated and surfaceDestroyed to choose the decoder path or the renderer path,
     * so it must be set before the surface is created and kept until it is destroyed.
     */
    private boolean rcc23Mode = false;
    private MediaCodec decoder; // decoder for display
    private AudioPlayer audioPlayer = null; // audio player

    private static class FrameRenderer extends Thread {
        private final SurfaceHolder surfaceHolder;
        private boolean running = false;
        /**
         * Unbounded, so frames build up while decoding falls behind; stopRendering empties it.
         */
        private final LinkedBlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<>();
        /**
         * Set by the renderer just before it waits so enqueueFrame knows a notify is needed;
         * volatile so the producer sees it without holding the lock.
         */
        private volatile boolean waiting = false;

        /**
         * One flag for the whole queue: run decodes each frame with whatever value the latest
         * enqueueFrame call left here.
         */
        private boolean useDecodeOptions = false;
        /**
         * Surface size from surfaceChanged, used by computeDestRect; both stay zero until the
         * first change callback.
         */
        private int width;
        private int height;

        public FrameRenderer(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
        }

        void enqueueFrame(byte[] data, boolean isDecode) {
            useDecodeOptions = isDecode;
            frameQueue.add(data);
            if (waiting) {
                // The renderer holds this monitor for its whole loop and gives it up only inside
                // wait(), so this block can enter only while the renderer waits or after it has
                // left the loop.
                synchronized (frameQueue) {
                    frameQueue.notify();
                }
            }
        }

        void setSize(int w, int h) {
            width = w;
            height = h;
        }

        void stopRendering() {
            // The loop checks running after each wake-up, so the notify below lets a waiting
            // renderer exit; frames still queued are thrown away.
            running = false;
            synchronized (frameQueue) {
                frameQueue.notify();
                frameQueue.clear();
            }
        }

        /**
         * The parameters are the bitmap size, while this.width and this.height are the surface
         * size. Any display mode outside 1 to 4 returns null, which makes callers log and skip the
         * frame.
         */
        private Rect computeDestRect(int width, int height) {
            Rect destRect = null;
            int w, h, left, top;
            if (displayMode == 1) {
                // Mode 1 draws unscaled and centred: a 640x360 bitmap on a 1000x600 surface gives
                // left 180, top 120, Rect(180,120,820,480); a larger bitmap gets negative offsets
                // and runs past the edges.
                left = this.width / 2 - width / 2;
                top = this.height / 2 - height / 2;
                destRect = new Rect(left, top, width + left, height + top);
            } else if (displayMode == 2) {
                // Mode 2 fits the width first: 640x360 in 1000x600 gives ratio 1.78, h 562, left
                // 0, top 19, Rect(0,19,1000,581).
                float aspectRatio = (float) width / height;
                w = this.width;
                h = (int) (w / aspectRatio);
                // Too tall at full width, so fit the height instead: 640x360 in 1000x500 gives h
                // 500, w 888, Rect(56,0,944,500).
                if (h > this.height) {
                    h = this.height;
                    w = (int) (h * aspectRatio);
                }

                // keep center point
                left = this.width / 2 - w / 2;
                top = this.height / 2 - h / 2;
                destRect = new Rect(left, top, w + left, h + top);
            } else if (displayMode == 3) {
                destRect = new Rect(0, 0, this.width, this.height);
            }
            else if (displayMode == 4){
                // Height of a full-width 16:9 band; a surface 1080 wide gives 607.
                h = (int)(this.width/1.7777778f);
                // A landscape surface gets the whole area and the frame is stretched; a square or
                // portrait one gets the top band, e.g. 1080x1920 gives Rect(0,0,1080,607).
                if(this.width>this.height){

                  // full screen
                  return new Rect(0,0,this.width,this.height);
                }
                else{
                    float aspectRatio = (float) width / height;
                    w = this.width;

                    int fitHeight = (int) (w / aspectRatio);
                    if (fitHeight > this.height) {
                        fitHeight = this.height;
                        w = (int) (fitHeight * aspectRatio);
                    }

                    left = this.width/2 - w/2;
                    top = this.height/2 - fitHeight/2;
                    // 16:9 area at the top, full width
                    destRect = new Rect(0, 0, this.width, h);
                }
            }
            return destRect;
        }

        /**
         * Redraws the stored bitmapData on the calling thread, which is the surfaceChanged
         * callback, using the current surface size; it repeats the decode and draw steps of run
         * but takes nothing from the queue.
         */
        void drawFrame () {
            if (bitmapData == null)
                return;

            Bitmap bitmap;
            if (useDecodeOptions) { // use decode options
                bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, decodeOptions);
            } else {
                bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            }
            if (bitmap != null) {
                Canvas canvas = null;
                try {
                    canvas = surfaceHolder.lockCanvas(null);
                    Rect destRect = computeDestRect(bitmap.getWidth(), bitmap.getHeight());
                    if (destRect != null && canvas != null)
                        canvas.drawBitmap(bitmap, null, destRect, null);
                    else {
                        Log.e("mjview",
                                "Resize destination rectangle fail. canvas=" + canvas + ", destRect=" + destRect);
                    }
                } finally {
                    // The bitmap is recycled only after a canvas was locked and posted; when
                    // lockCanvas gave null it is left to the garbage collector.
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);

                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            } else {
                Log.e("mjview", "bitmap is null. data size=" + bitmapData.length);
            }
        }

        @Override
        public void run() {
            super.run();
            running = true;

            Canvas canvas = null;
            Bitmap bitmap;
            Rect destRect;
            // The monitor is held for the whole loop; wait() releases it so enqueueFrame and
            // stopRendering can get in.
            synchronized (frameQueue) {
                while (running) {
                    if (frameQueue.isEmpty()) {
                        try {
                            waiting = true;
                            // An interrupt is only logged; the loop carries on while running stays
                            // true.
                            frameQueue.wait(); // wait for data
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        waiting = false;
                        // Stored in the static field so drawFrame and getBitmapData see the frame
                        // last taken.
                        bitmapData = frameQueue.remove();

                        if (useDecodeOptions) { // render use decoding options
                            bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, decodeOptions);
                        } else {
                            bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
                        }

                        if (bitmap != null) {
                            canvas = null;
                            try {
                                // get canvas to draw
                                canvas = surfaceHolder.lockCanvas(null);

                                destRect = computeDestRect(bitmap.getWidth(), bitmap.getHeight());
                                if (destRect != null && canvas != null) {
                                    // resize with rectangle
                                    canvas.drawBitmap(bitmap, null, destRect, null);
                                }
                                else {
                                    Log.e("mjview",
                                            "Resize destination rectangle fail. canvas=" + canvas + ", destRect=" + destRect);
                                }
                            } finally {
                                if (canvas != null) {
                                    surfaceHolder.unlockCanvasAndPost(canvas);

                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }
                            }
                        } else {
                            Log.e("mjview", "bitmap is null. data size=" + bitmapData.length);
                        }
                    }
                }
            }
        }
    }

    public MJpegView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MJpegView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs for every constructed view and resets the static display mode and decode options that
     * all instances share.
     */
    private void init() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        setFocusable(true);

        displayMode = 4;

        decodeOptions = new BitmapFactory.Options();
        // ARGB_8888 decodes to 4 bytes per pixel.
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inPurgeable = true;
    }

    private void initDecoder(SurfaceHolder surfaceHolder) {
        try {
            // The decoder renders straight to the surface, so these frames never pass through
            // FrameRenderer; on IOException the field keeps its old value and queueInputData
            // ignores input while it is null.
            decoder = MediaCodec.createDecoderByType("Video/AVC");

            MediaFormat mediaFormat = MediaFormat.createVideoFormat("Video/AVC", 640, 360);
            // Largest accepted input chunk: 640 * 360 = 230400 bytes.
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 640 * 360);
            decoder.configure(mediaFormat, surfaceHolder.getSurface(), null, 0);
            decoder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Teardown for the RCC23 path, which has no renderer; nulling both fields lets the next
     * surfaceCreated build fresh ones.
     */
    private void releaseDecoderAndAudio() {
        if (null != decoder) {
            decoder.release();
            decoder = null;
        }

        if (null != audioPlayer) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /*******************************start public methods*****************************/
    public byte[] getBitmapData() {
        return bitmapData;
    }

    /**
     * Needs a live surface, since lockCanvas returns null without one.
     */
    public void clearCanvas() {
        synchronized (getHolder()) {
            Canvas canvas = getHolder().lockCanvas();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Frames pushed before the surface exists, after it is destroyed, or in RCC23 mode are
     * dropped; isDecode chooses whether the renderer uses the shared decode options.
     */
    public void pushFrame(byte[] data, boolean isDecode) {
        if (!surfaceDone) {
            return;
        }

        if (null != frameRenderer && data != null) {
            frameRenderer.enqueueFrame(data, isDecode);
        }
    }

    /**
     * Feeds one chunk of encoded video and then renders every output frame that is ready; it does
     * nothing until initDecoder has run in RCC23 mode.
     */
    public void queueInputData(byte[] data, int offset, int size) {
        if (decoder == null) {
        	return;
        }
        try {
		    ByteBuffer[] inputBuffers = decoder.getInputBuffers();
		    // A timeout of -1 blocks the caller until an input buffer is free.
		    int inputIndex = decoder.dequeueInputBuffer(-1);
		    if (inputIndex >= 0) {
		        ByteBuffer inputBuffer = inputBuffers[inputIndex];
		        inputBuffer.clear();
		        inputBuffer.put(data, offset, size);
		        // Queues only the size bytes copied from offset, with presentation time 0 and no
		        // flags.
		        decoder.queueInputBuffer(inputIndex, 0, size, 0, 0);
		    }

		    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		    // Waits up to 100 microseconds per output buffer; render true sends each one to the
		    // surface, and any negative status, such as try-again or format-changed, ends the
		    // loop.
		    int outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 100);
		    while (outputIndex >= 0) {
		        decoder.releaseOutputBuffer(outputIndex, true);
		        outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 100);
		    }
	    } catch (IllegalStateException e) {
	    	e.printStackTrace();
	    }
    }

    /**
     * Stops both threads and drops them; a Thread cannot be started twice, so surfaceCreated
     * builds new ones for the next surface.
     */
    public void stopPlayback() {
        if (null != audioPlayer) {
            audioPlayer.release();
            audioPlayer = null;
        }

        if (null != frameRenderer) {
            frameRenderer.stopRendering();
            frameRenderer = null;
        }
    }

    /**
     * Replaces the shared last frame, which the next surfaceChanged redraws if
     * setUpdateCanvas(true) was called.
     */
    public void setBitmapData(byte[] data) {
        bitmapData = data;
    }

    /**
     * Static, so the change reaches every instance and applies from the next frame drawn.
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setRCC23(boolean value) {
        rcc23Mode = value;
    }

    public void setUpdateCanvas(boolean value) {
        updateCanvas = value;
    }
    /*******************************end public methods*****************************/

    /*****************************start implements SurfaceHolder.Callback**********************************/
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        Log.i("mjview", "surfaceChanged--------------w=" + width + ", h=" + height
                + ", width=" + getWidth() + ", height=" + getHeight()
                + ", surfaceDone=" + surfaceDone);
        // Without a renderer (RCC23 mode, or after stopPlayback) the new size is not kept.
        if (frameRenderer != null) {
            frameRenderer.setSize(width, height);
            if (updateCanvas) {
                // Shows the last frame at the new size before new frames arrive.
                frameRenderer.drawFrame();
            }
            updateCanvas = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        Log.e("mjview", "surfaceCreated-----------------------surfaceDone="
                + surfaceDone + ", displayMode=" + displayMode);

        // This path never sets surfaceDone or creates a renderer, so pushFrame drops every frame
        // in RCC23 mode.
        if (rcc23Mode) {
            initDecoder(holder);
            // start audio play
            if (null == this.audioPlayer) {
                audioPlayer = new AudioPlayer();
            }
            // The NEW check keeps an already started player from being started again, which Thread
            // forbids.
            if (audioPlayer.getState() == Thread.State.NEW) {
                audioPlayer.start();
            }
        } else {
            // Set before the renderer exists; pushFrame also checks for a null renderer, so frames
            // in between are dropped.
            surfaceDone = true;
            if (null == frameRenderer){
                frameRenderer = new FrameRenderer(holder);
            }
            // start Ui render thread
            if (frameRenderer.getState() == Thread.State.NEW) {
                frameRenderer.start();
            }

            // start audio play
            if (null == audioPlayer){
                audioPlayer = new AudioPlayer();
            }
            if (audioPlayer.getState() == Thread.State.NEW) {
                audioPlayer.start();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        Log.w("mjview", "surfaceDestroyed------------------------surfaceDone=" + surfaceDone);
        if (rcc23Mode) {
            // surfaceDone is left alone because the RCC23 path never sets it.
            releaseDecoderAndAudio();
        } else {
            surfaceDone = false;
            stopPlayback();
        }
    }
    /*****************************end implements SurfaceHolder.Callback**********************************/

    /*****************************start audio play**********************************/
    private static class AudioPlayer extends Thread {
        /**
         * Capacity 3 caps how many chunks wait ahead of the track.
         */
        private final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>(3);
        private AudioTrack audioTrack = null;
        private boolean running = false;

        public AudioPlayer() {
            // 8 kHz stereo 16-bit PCM: one second is 8000 * 2 * 2 = 32000 bytes.
            final int SAMPLE_RATE = 8000; // 8Khz
            final int minBufSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);

            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufSize,
                    AudioTrack.MODE_STREAM);
            // Playback starts here, before any data arrives, so each write in run is heard as soon
            // as it is accepted.
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
            }
        }

        /**
         * When the queue is full, the oldest chunk is removed and the incoming one is discarded
         * too; otherwise put does not wait, since space was just seen.
         */
        public void enqueueAudio(byte[] data) {
            if (audioQueue.remainingCapacity() <= 0) {
                audioQueue.poll();
            } else {
                try {
                    audioQueue.put(data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Clearing running and interrupting wakes the thread from take() so run can exit; the
         * track is stopped and freed only if it reached the initialized state.
         */
        public void release() {
            running = false;
            if (null != audioTrack && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
            interrupt();
        }

        /**
         * Pauses a playing track when paused is true; otherwise resumes a track that is currently
         * paused.
         */
        public void setPaused(boolean paused) {
            if (null != audioTrack) {
                if (paused && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.pause();
                } else if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    audioTrack.play();
                }
            }
        }

        @Override
        public void run() {
            super.run();
            byte[] data;
            running = true;

            synchronized (audioQueue) {
                while (running) {
                    // Reset to an empty array so an interrupted take writes nothing.
                    data = new byte[]{};
                    try {
                        data = audioQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (null != audioTrack) {
                        // In MODE_STREAM the write blocks until the track accepts the data, which
                        // paces this loop to the playback rate.
                        audioTrack.write(data, 0, data.length);
                    }
                }
            }
        }
    }

    /**
     * Does nothing while no player exists, such as before the surface is created.
     */
    public void pauseAudio(boolean paused) {
        if (null != audioPlayer) {
            audioPlayer.setPaused(paused);
        }
    }

    /**
     * Chunks arriving before surfaceCreated or after surfaceDestroyed are dropped.
     */
    public void writeAudio(byte[] y) {
        if (null != audioPlayer && y != null) {
            audioPlayer.enqueueAudio(y);
        }
    }
    /*****************************end audio play**********************************/
}
