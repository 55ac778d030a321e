/*
 * Describes one recorded video file: its name, path, creation date, duration, lock flag, type,
 * start and end times, frame rate, a capture flag, a time offset from the previous file, and two
 * lists of capture timestamps. String fields and the lists start empty, while the Calendar times
 * start null. The capture-time setters add to their lists instead of replacing them. toString
 * writes the fields as quoted key/value lines.
 */
package com.jieli.lib.stream.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 录像数据类
 */
public class VideoInfo implements Serializable {

    private String fileName = ""; // 文件名称
    private String filePath = ""; // 录像文件的保存路径
    private String createDate = ""; // 文件创建时间
    private int duration = 0; // 录像时长
    private boolean isLocked = false; // 是否锁定
    private int type = 0; // 文件类型
    private Calendar startTime; // 录像开始时间
    private Calendar endTime; // 录像结束时间
    private int rate; // 录像帧率大小
    private boolean isCapture = false; // 是否包含截图的时间段
    private int timeOffset = 0; // 当前文件与前个文件的时间间隔
    /**
     * Both lists are created here and never reassigned, so their getters never return null and the
     * capture-time setters can always add to them.
     */
    private List<Calendar> leftCaptureTime = new ArrayList<>(); // 左边分支的快照时间段列表
    private List<Calendar> rightCaptureTime = new ArrayList<>(); // 右边分支的快照时间段列表

    public String getCreateDate() {
        return createDate;
    }

    public int getDuration() {
        return duration;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean getIsCapture() {
        return isCapture;
    }

    public boolean getIsLocked() {
        return isLocked;
    }

    /**
     * Returns the live list rather than a copy, so a caller's additions or removals change this
     * object.
     */
    public List<Calendar> getLeftCaptureTime() {
        return leftCaptureTime;
    }

    protected int getRate() {
        return rate;
    }

    public List<Calendar> getRightCaptureTime() {
        return rightCaptureTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public int getType() {
        return type;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIsCapture(boolean isCapture) {
        this.isCapture = isCapture;
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    /**
     * Adds one entry instead of replacing the list; a null argument is ignored, and duplicates are
     * kept, so the same time passed twice appears twice.
     */
    public void setLeftCaptureTime(Calendar leftCaptureTime) {
        if (leftCaptureTime != null) {
            this.leftCaptureTime.add(leftCaptureTime);
        }
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * Appends in the same way as setLeftCaptureTime: null is skipped and repeated times are stored
     * again.
     */
    public void setRightCaptureTime(Calendar rightCaptureTime) {
        if (rightCaptureTime != null) {
            this.rightCaptureTime.add(rightCaptureTime);
        }
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The name, path and create date lines appear only when non-empty, while the numeric and
        // boolean lines are always written. Every line but the last ends with a comma and newline,
        // so with all strings empty the output begins "duration" : 0, and ends with "is capture" :
        // false.
        String str = "";
        if (!TextUtils.isEmpty(fileName)) {
            str += "\"name\" : \"" + fileName + "\",\n";
        }
        if (!TextUtils.isEmpty(filePath)) {
            str += "\"path\" : \"" + filePath + "\",\n";
        }
        if (!TextUtils.isEmpty(createDate)) {
            str += "\"create date\" : \"" + createDate + "\",\n";
        }
        str += "\"duration\" : " + duration + ",\n";
        str += "\"isLocked\" : " + isLocked + ",\n";
        str += "\"type\" : " + type + ",\n";
        str += "\"frame rate\" : " + rate + ",\n";
        str += "\"is capture\" : " + isCapture;
        return str;
    }
}
