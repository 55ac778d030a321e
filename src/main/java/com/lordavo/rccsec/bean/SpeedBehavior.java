/*
 * Serializable record of one event: when it happened, where, how fast and in which direction, plus
 * a single media URL and a list of media attachments. Gson fills every field from JSON keys of the
 * same names, so renaming a field breaks parsing. Because the class and its nested attachment
 * class are both Serializable, the whole object, list included, can be put into an Intent or
 * Bundle.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An alarm or driving event with its place and media (GetAlarmsByType and the v500 alarm lists, mapped by Gson); address is filled in by the app.
 */
public class SpeedBehavior implements Serializable {
    private int id;
    /**
     * Event kind as a plain number; nothing in this class maps it to a name.
     */
    private int type;
    /**
     * Kept as the string the server sends; nothing here parses it into a date.
     */
    private String alarmDate;
    /**
     * lat and lon are doubles, so decimal coordinates from the JSON keep their full precision.
     */
    private double lat;
    private double lon;
    private float speed;
    private float direction;
    /**
     * Gson leaves this null when the response has no address key, so it stays null until it is
     * set.
     */
    private String address;
    private String mediaFileUrl;
    /**
     * Null, not an empty list, when the JSON has no attachmentList key, so callers must check
     * before iterating.
     */
    private List<AttachmentListBean> attachmentList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(String alarmDate) {
        this.alarmDate = alarmDate;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMediaFileUrl() {
        return mediaFileUrl;
    }

    public void setMediaFileUrl(String mediaFileUrl) {
        this.mediaFileUrl = mediaFileUrl;
    }

    public List<AttachmentListBean> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<AttachmentListBean> attachmentList) {
        this.attachmentList = attachmentList;
    }

    /**
     * One media file of the event, tagged with a channel number and a media type string. It must
     * stay Serializable, or serializing the outer object would fail on the attachment list.
     */
    public static class AttachmentListBean implements Serializable {
        private int channelNo;
        private String mediaType;
        private String mediaFileUrl;

        public int getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getMediaFileUrl() {
            return mediaFileUrl;
        }

        public void setMediaFileUrl(String mediaFileUrl) {
            this.mediaFileUrl = mediaFileUrl;
        }
    }
}
