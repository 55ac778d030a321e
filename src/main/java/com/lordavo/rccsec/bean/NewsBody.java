/*
 * Holds one content string and one image URL; the accessors are named getNewsContent and
 * getNewsImgurl while the fields stay content and imgurl.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;

public class NewsBody implements Serializable {
    private String content;
    private String imgurl;

    public String getNewsContent() {
        return content;
    }

    public String getNewsImgurl() {
        return imgurl;
    }

    public void setNewsContent(String content) {
        this.content = content;
    }

    public void setNewsImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
