// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.model.MediaInfo):
// what a playback stream reports about the media it plays.
package com.jieli.lib.dv.control.model;

public class MediaInfo {
    private int frameRate;
    private int sampleRate;
    private int duration;

    public int getFrameRate() {
        return frameRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getDuration() {
        return duration;
    }
}
