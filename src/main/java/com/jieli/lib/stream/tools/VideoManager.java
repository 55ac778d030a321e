/*
 * Process-wide singleton that works out time ranges over the sorted video list from ParseHelper.
 * getSelectedPosition() finds the file that contains a timestamp and records the offset into it.
 * calculateOverlapTime() sums how many milliseconds of recorded video fall inside a range.
 * tryToDownload() checks the range, stores the end time and the total in seconds, and sends the
 * 0043 or 0066 command for the first file. StreamPlayer divides its timestamp count by
 * getTotalTime() to report progress.
 */
package com.jieli.lib.stream.tools;

import com.jieli.lib.stream.beans.VideoInfo;
import com.jieli.lib.stream.util.Dbug;
import com.jieli.lib.stream.util.ICommon;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 视频文件管理类
 */
public class VideoManager implements ICommon {

    /**
     * Volatile so the double-checked locking in getInstance() publishes a fully built instance.
     */
    private volatile static VideoManager instance;
    private final String tag = getClass().getSimpleName();

    private long totalTime = 0;
    private long endTime = 0;
    /**
     * Used only for log text, and only inside the synchronized getSelectedPosition().
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private long lastPosition = -1;
    private VideoInfo selectedVideo = null;


    /**
     * 计算重叠时间
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 返回视频时长
     */
    private long calculateOverlapTime(long startTime, long endTime) {
        long overlapTime = 0;

        if (endTime <= startTime) {
            // tryToDownload() rejects such ranges first, so this exception is not reached from
            // there.
            throw new IllegalArgumentException("Start time >= end time.");
        }
        ParseHelper helper = ParseHelper.getInstance();
        List<VideoInfo> videos = helper.getSortedVideos();
        if (videos != null) {
            for (VideoInfo video : videos) {
                if (startTime > video.getEndTime().getTimeInMillis() || endTime < video.getStartTime().getTimeInMillis())
                    continue; // 没有重叠

                // 计算重叠部分的时间
                if (startTime >= video.getStartTime().getTimeInMillis() && startTime <= video.getEndTime().getTimeInMillis() && endTime > video.getEndTime().getTimeInMillis()) {
                    //前重叠
                    overlapTime += (video.getEndTime().getTimeInMillis() - startTime);
                } else if (startTime >= video.getStartTime().getTimeInMillis() && endTime <= video.getEndTime().getTimeInMillis()) {
                    //全重叠 包含
                    return endTime - startTime;
                } else if (video.getStartTime().getTimeInMillis() > startTime && video.getEndTime().getTimeInMillis() <= endTime) {
                    //被覆盖
                    overlapTime += (video.getDuration() * 1000);
                } else if (video.getStartTime().getTimeInMillis() > startTime && video.getEndTime().getTimeInMillis() >= endTime) {
                    //后重叠
                    overlapTime += (endTime - video.getStartTime().getTimeInMillis());
                }
            }
        } else {
            Dbug.w(tag, "Can not find out thumbnail at " + startTime);
        }
        return overlapTime;
    }

    public static VideoManager getInstance() {
        if (instance == null) {
            synchronized (VideoManager.class) {
                if (instance == null) {
                    instance = new VideoManager();
                }
            }
        }
        return instance;
    }

    protected long getEndTime() {
        return endTime;
    }

    /**
     * The first video whose closed start-to-end span contains the timestamp wins. Its timeOffset
     * is set in whole seconds on that shared VideoInfo: start 1000 and timestamp 4500 give 3.
     * Non-positive or unmatched timestamps return null.
     */
    public synchronized VideoInfo getSelectedPosition(long timestamp) {
        if (timestamp <= 0) {
            Dbug.e(tag, "milliseconds <= 0: " + timestamp);
            return null;
        }
        ParseHelper helper = ParseHelper.getInstance();
        List<VideoInfo> videos = helper.getSortedVideos();
        if (videos != null) {
            for (VideoInfo info : videos) {
                if (timestamp >= info.getStartTime().getTimeInMillis()
                        && timestamp <= info.getEndTime().getTimeInMillis()) {
                    info.setTimeOffset((int) ((timestamp - info.getStartTime().getTimeInMillis()) / 1000));
                    return info;
                }
            }
            Dbug.w(tag, "Can not find out milliseconds=" + timestamp + ", " + dateFormat.format(timestamp));
        } else {
            Dbug.w(tag, "Can not find out thumbnail at " + timestamp);
        }

        return null;
    }

    protected long getTotalTime() {
        return totalTime;
    }

    /**
     * 下载视频
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 是否正在下载
     */
    public boolean tryToDownload(long startTime, long endTime) {
        // Rejects non-positive times and any range where start is not before end.
        if (startTime <= 0 || endTime <= 0 || startTime >= endTime) {
            Dbug.e(tag, "Illegal argument exception. start=" + startTime + ", end=" + endTime);
            return false;
        }
        VideoInfo startVideo = getSelectedPosition(startTime);
        if (startVideo == null) {
            Dbug.e(tag, "Start VideoInfo not found.");
            return false;
        }

        this.endTime = endTime;
        // Integer division turns milliseconds into seconds, so 7000 becomes 7. That value is the
        // denominator StreamPlayer uses for progress.
        totalTime = calculateOverlapTime(startTime, endTime) / 1000;
        if (totalTime < 0) {
            Dbug.e(tag, "Total time error:" + totalTime);
            return false;
        }
        ParseHelper helper = ParseHelper.getInstance();
        int selectVideoIndexInTxt = helper.getSelectVideoIndexInTxt(startVideo.getFilePath());

        CommandHub instance = CommandHub.getInstance();
        int playbackMode = instance.getPlaybackMode();
        // A mode other than 1 or 2 sends no command, but the method still returns true.
        switch (playbackMode) {
            case 1:
                instance.sendCommand("1", "0043", startVideo.getFilePath(),
                        "" + startVideo.getTimeOffset(), "1", "" + selectVideoIndexInTxt);
                break;
            case 2:
                instance.sendCommand("1", "0066", startVideo.getFilePath(),
                        "" + startVideo.getTimeOffset(), "1", "" + selectVideoIndexInTxt);
                break;
            default:
                break;
        }
        return true;
    }
}
