/*
 * Mutable holder for one media frame: its bytes, size, type, end-of-stream flag, and a buffered
 * and a current timestamp. Its only derived query, hasSecMoreBytes(), compares how far the
 * buffered timestamp runs ahead of the current one.
 */
package com.jieli.lib.stream.tools;

/**
 * 媒体数据
 */
public class MediaFrameData {
    /**
     * 缓冲时间戳
     */
    private long bufferTs;
    /**
     * 当前时间戳
     */
    private long currentTs;

    /**
     * Stored as given and never checked against bytes.length.
     */
    private int size;
    private int type;
    private byte[] bytes;
    /**
     * Has no setter, so it is fixed when the object is constructed.
     */
    private boolean eof;

    public MediaFrameData(boolean eof, long bufferTs, long currentTs, int size, int type, byte[] bytes) {
        this.bufferTs = bufferTs;
        this.currentTs = currentTs;
        this.size = size;
        this.type = type;
        this.bytes = bytes;
        this.eof = eof;
    }

    public long getBufferTs() {
        return bufferTs;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public long getCurrentTs() {
        return currentTs;
    }

    public int getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    /**
     * True only when the gap is strictly greater than secToMove. For example, bufferTs 10 and
     * currentTs 4 give a gap of 6: secToMove 5 returns true and secToMove 6 returns false.
     */
    public boolean hasSecMoreBytes(long secToMove) {
        return bufferTs - currentTs > secToMove;
    }

    public boolean isEof() {
        return eof;
    }

    public void setBufferTs(long bufferTs) {
        this.bufferTs = bufferTs;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setCurrentTs(long currentTs) {
        this.currentTs = currentTs;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }
}
