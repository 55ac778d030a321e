/*
 * Holds one message shown to the user, with text, title, signature, send time, type, status and a
 * position. It is Serializable, so all of these fields go into its serialized form.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;

/**
 * A message to the user (Messages, pushes).
 */
public class RccMessage implements Serializable {
    private String content;
    private int sentAt;
    private String signature;
    private String title;
    private int type;
    private int status;
    /**
     * Latitude and longitude as floats; both are 0 until set, so a message without a position
     * reads as 0,0.
     */
    private float lat;
    private float lon;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSentAt() {
        return sentAt;
    }

    public void setSentAt(int sentAt) {
        this.sentAt = sentAt;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }
}
