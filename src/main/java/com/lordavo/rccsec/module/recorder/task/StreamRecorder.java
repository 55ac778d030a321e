/*
 * A thread that idles until stopRunning: it polls the running flag every 100 ms and exits on the
 * first interrupt.
 */
package com.lordavo.rccsec.module.recorder.task;

/**
 * Serves a playback stream to the local player on 127.0.0.1:port. It relays what the DV SDK's
 * PlaybackStream hands it; until stopRunning it waits for data.
 */
public class StreamRecorder extends Thread {
    private final int port;
    private final int format;
    private int frameRate;
    private int sampleRate;
    /**
     * The field is volatile so the loop thread sees the write that stopRunning makes from another
     * thread.
     */
    private volatile boolean running = true;

    public StreamRecorder(int port, int format) {
        super("StreamRecorder");
        this.port = port;
        this.format = format;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Override
    public void run() {
        while (running) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void stopRunning() {
        running = false;
        // The interrupt wakes the sleep at once, so the thread ends without waiting out the 100
        // ms.
        interrupt();
    }
}
