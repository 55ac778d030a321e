/*
 * Holds one audio or video frame as a plain mutable holder: its sequence number, a timestamp in
 * milliseconds, the raw frame bytes and a packet type.
 */
package com.jieli.lib.stream.beans;

/**
 * 每一帧的音视频数据
 */
public class AVFrameInfo {
    private int sequence; // 帧的序号
    /**
     * Marked transient, so serializers that honor the modifier write only sequence, frame and type
     * and leave the timestamp out.
     */
    private transient long milliseconds; // 毫秒数
    private byte[] frame; // 帧数据
    private int type; // 帧数据包类型

    public byte[] getFrame() {
        return frame;
    }

    public long getMilliseconds() {
        return milliseconds;
    }

    public int getSequence() {
        return sequence;
    }

    public int getType() {
        return type;
    }

    public void setFrame(byte[] frame) {
        this.frame = frame;
    }

    public void setMilliseconds(long milliseconds) {
        this.milliseconds = milliseconds;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setType(int type) {
        this.type = type;
    }
}
