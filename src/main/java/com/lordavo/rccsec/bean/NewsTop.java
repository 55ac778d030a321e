/*
 * Holds the fields of one top news item: an image URL, an intro, an id, a title, a type, an
 * integer publish time and an image size string, all through accessors whose names differ from the
 * fields.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;

public class NewsTop implements Serializable {
    private String top_imgUrl;
    private String top_intro;
    private int top_Id;
    private String top_title;
    private int top_type;
    private int publisht_at;
    private String imgsize;

    public String getImgSize() {
        return imgsize;
    }

    public int getPublishTime() {
        return publisht_at;
    }

    public int getTopId() {
        return top_Id;
    }

    public String getTopImgUrl() {
        return top_imgUrl;
    }

    /**
     * getTopSummary and setTopSummary read and write top_intro, and getPublishTime reads
     * publisht_at, so searching by accessor name will not find these fields.
     */
    public String getTopSummary() {
        return top_intro;
    }

    public String getTopTitle() {
        return top_title;
    }

    public int getTopType() {
        return top_type;
    }

    public void setImgSize(String size) {
        imgsize = size;
    }

    public void setPublishTime(int time) {
        publisht_at = time;
    }

    public void setTopId(int id) {
        top_Id = id;
    }

    public void setTopImgUrl(String topImgUrl) {
        top_imgUrl = topImgUrl;
    }

    public void setTopSummary(String summary) {
        top_intro = summary;
    }

    public void setTopTitle(String title) {
        top_title = title;
    }

    public void setTopType(int type) {
        top_type = type;
    }
}
