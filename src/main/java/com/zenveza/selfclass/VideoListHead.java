/*
 * Holds a year, month and day as three plain ints, with no range checks.
 */
package com.zenveza.selfclass;

/**
 * 视频List的头信息
 */
public class VideoListHead {
    public int __year;
    public int __month;
    public int __day;
}
