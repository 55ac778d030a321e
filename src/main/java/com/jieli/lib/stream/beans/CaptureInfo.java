/*
 * Records where a captured picture is stored and when it was taken, as a serializable get/set
 * holder whose path starts as an empty string while the time starts null.
 */
package com.jieli.lib.stream.beans;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 已捕获图片类
 */
public class CaptureInfo implements Serializable {
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String filePath = ""; // 图片的路径
    private Calendar captureTime; // 图片的时间戳

    public Calendar getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(Calendar captureTime) {
        this.captureTime = captureTime;
    }
}
