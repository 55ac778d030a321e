/*
 * Holds one reminder with its title, content, signature and send time.
 */
package com.lordavo.rccsec.bean;

/**
 * A reminder message (RemindList).
 */
public class RemindInfo {
    private String title;
    private String content;
    /**
     * sentAt is a long here, while RccMessage keeps its sentAt as an int; values are stored as
     * given, with no unit conversion.
     */
    private long sentAt;
    private String signature;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSentAt() {
        return sentAt;
    }

    public void setSentAt(long sentAt) {
        this.sentAt = sentAt;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
