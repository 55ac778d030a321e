/*
 * Holds one video entry's name, size, duration, start time, selection, lock, download and
 * thumbnail state. It can post a message code to the default EventBus, and it passes between
 * Android components as a Parcelable whose fields are written and read in one fixed order.
 */
package com.zenveza.selfclass;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenveza.tobus.Message2EventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频项
 */
public class VideoItem implements Parcelable {
    public int __type;
    public String __name;
    public float __fSize;
    public int __progress;
    public int __download;
    public boolean __select;
    public boolean __lock;

    public int __minute_time_long;//分钟
    public int __second_time_long;//秒

    public int __start_hour;
    public int __start_minute;
    public int __start_second;

    //缩略图
    public Bitmap __bitmap = null;
    public String __thumb_name;

    /**
     * Builds a new Message2EventBus carrying only the given code in __what and posts it to the
     * default EventBus. None of this item's fields are attached, so subscribers learn only the
     * code.
     */
    public void notifyMessage(int message) {
        Message2EventBus message2ListThread = new Message2EventBus();
        message2ListThread.__what = message;
        EventBus.getDefault().post(message2ListThread);
    }

    //序列化
    @Override
    public int describeContents() {
        // Returns 0 because nothing written contains a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel field for field, so a field added here must
        // be read at the same position there. __bitmap is never written, so it comes back null
        // after unparcelling.
        dest.writeFloat(__fSize);
        dest.writeInt(__minute_time_long);
        dest.writeInt(__second_time_long);
        dest.writeInt(__start_hour);
        dest.writeInt(__start_minute);
        dest.writeInt(__start_second);
        // Booleans are written as ints, 1 for true and 0 for false.
        dest.writeInt(__select ? 1 : 0);
        dest.writeInt(__lock ? 1 : 0);
        dest.writeInt(__download);
        dest.writeInt(__progress);
        dest.writeString(__name);
        dest.writeInt(__type);
        dest.writeString(__thumb_name);
    }

    //反序列化
    public static final Parcelable.Creator<VideoItem> CREATOR = new Parcelable.Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel source) {
            VideoItem videoItem = new VideoItem();
            videoItem.__fSize = source.readFloat();
            videoItem.__minute_time_long = source.readInt();
            videoItem.__second_time_long = source.readInt();
            videoItem.__start_hour = source.readInt();
            videoItem.__start_minute = source.readInt();
            videoItem.__start_second = source.readInt();
            // Any non-zero int reads back as true.
            videoItem.__select = (source.readInt() != 0);
            videoItem.__lock = (source.readInt() != 0);
            videoItem.__download = source.readInt();
            videoItem.__progress = source.readInt();
            videoItem.__name = source.readString();
            videoItem.__type = source.readInt();
            videoItem.__thumb_name = source.readString();
            return videoItem;
        }

        @Override
        public VideoItem[] newArray(int size) {
            // Math.max clamps a negative size to 0, so -1 yields an empty array rather than a
            // NegativeArraySizeException.
            return new VideoItem[Math.max(size, 0)];
        }
    };
}
