/*
 * Holds one news entry for a list: id, title, intro, picture link, publish time, a type value and
 * the top flag.
 */
package com.lordavo.rccsec.bean;

/**
 * A news entry in a list (NewsList); top marks entries of the top list.
 */
public class NewsList {
    private int newsId;
    private String newsTitle;
    private String newsIntro;
    private String imgUrl;
    /**
     * Publish time is a string that is never parsed here, so its format is whatever the setter
     * received.
     */
    private String publishTime;
    private int type;
    /**
     * False by default; only setTop marks an entry as part of the top list.
     */
    private boolean top;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsIntro() {
        return newsIntro;
    }

    public void setNewsIntro(String newsIntro) {
        this.newsIntro = newsIntro;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
