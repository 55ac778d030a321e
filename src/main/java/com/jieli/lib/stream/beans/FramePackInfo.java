/*
 * Describes one received packet that carries part of a frame. It holds the frame's sequence number
 * and total length, the packet's byte offset within that frame, date and time integers, the frame
 * type and this packet's payload.
 */
package com.jieli.lib.stream.beans;

/**
 * 接收APP端数据包类
 */
public class FramePackInfo {
    private int sequence; // 通知APP当前设备的帧序号
    private int frameSize; // 通知APP的帧数据总长度
    /**
     * Payloads can be placed at this offset in a buffer of frameSize bytes; for example, a
     * 3000-byte frame sent in 1000-byte packets gives offsets 0, 1000 and 2000.
     */
    private int packOffset; // 当前数据包在整帧数据里的偏移量
    private int date; // 当前帧时间值的日期整型
    private int time;  // 当前帧时间值的时间整型
    private int type; // 当前帧类型
    private byte[] data; // 当前帧数据

    public byte[] getData() {
        return data;
    }

    public int getDate() {
        return date;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public int getPackOffset() {
        return packOffset;
    }

    public int getSequence() {
        return sequence;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    public void setPackOffset(int packOffset) {
        this.packOffset = packOffset;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Reads data.length, so data must be set before this is called; the string reports the
        // payload's length, not its bytes.
        return "sequence=" + sequence + ", frameSize=" + frameSize
                + ", packOffset=" + packOffset + ", date=" + date
                + ", time=" + time + ", type=" + type + ", data.length=" + data.length;
    }
}
