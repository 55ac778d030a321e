/*
 * Describes one recorded file, either on the recorder or copied to the phone, as plain state
 * filled only through setters. The one derived value is the end-time string, which prefers the end
 * Calendar and falls back to the create-time string. The class is Serializable, so every field,
 * the two Calendars included, goes into its serialized form. No serialVersionUID is declared, so
 * Java computes one from the class shape, and adding or removing fields changes it.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A recorder file, on the device or saved on the phone.
 */
public class FileInfo implements Serializable {

    private String name;
    private String path;
    private String cachePath;
    /**
     * yyyyMMddHHmmss
     */
    private String createTime;
    private long size;
    private int duration;
    private boolean video;
    private boolean lock;
    private int type;
    private int fileType;
    private int source;
    private String cameraType;
    private Calendar startTime;
    /**
     * When null, getFileEndTime falls back to createTime, so setting this changes what that method
     * returns.
     */
    private Calendar endTime;
    private int timeOffset;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    /**
     * End time as yyyyMMddHHmmss: the end time when it is known, else the create time (for a
     * local file that is its last-modified time, i.e. when it was finished).
     */
    public String getFileEndTime() {
        // The end Calendar wins over createTime whenever it is set, even if createTime is also
        // present.
        if (endTime != null) {
            // A new formatter is built on each call. SimpleDateFormat formats in the default time
            // zone, not in the Calendar's own zone, so the 14 digits follow the device's zone. The
            // pattern matches createTime's, so both branches return the same shape.
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(endTime.getTime());
        }
        // May be null when neither endTime nor createTime was set.
        return createTime;
    }
}
