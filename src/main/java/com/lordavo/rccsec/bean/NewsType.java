/*
 * Pairs a category title with its int type value; both are set only through setters.
 */
package com.lordavo.rccsec.bean;

/**
 * A news category (NewsTypes): name and type value.
 */
public class NewsType {
    private String title;
    private int type;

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
}
