/*
 * Holds a title, an intro, an integer publish time and a list of NewsBody parts, with accessor
 * names that differ from the field names.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsDetails implements Serializable {
    private String intro;
    /**
     * Starts as an empty ArrayList, so getNewsBody returns a non-null list unless setNewsBody is
     * given null.
     */
    private List<NewsBody> newsbody = new ArrayList<>();
    private int publisht_at;
    private String title;

    public List<NewsBody> getNewsBody() {
        return newsbody;
    }

    public String getNewsIntro() {
        return intro;
    }

    public int getNewsTime() {
        return publisht_at;
    }

    public String getNewsTitle() {
        return title;
    }

    public void setNewsBody(List<NewsBody> body) {
        this.newsbody = body;
    }

    public void setNewsIntro(String intro) {
        this.intro = intro;
    }

    public void setNewsTime(int time) {
        this.publisht_at = time;
    }

    public void setNewsTitle(String title) {
        this.title = title;
    }
}
