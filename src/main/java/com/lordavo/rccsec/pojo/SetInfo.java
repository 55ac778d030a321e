/*
 * Holds the data for one settings row: a display name and left and right drawables. In the adapter
 * shown, each row's text comes from the name and its right image from the right drawable; the left
 * drawable is never read there.
 */
package com.lordavo.rccsec.pojo;

import android.graphics.drawable.Drawable;

public class SetInfo {
    private Drawable ivLeft_icon;
    private String tvSetInfo_Name;
    private Drawable ivRight_icon;
    public Drawable getIvLeft_icon() {
        return ivLeft_icon;
    }

    public void setIvLeft_icon(Drawable ivLeft_icon) {
        this.ivLeft_icon = ivLeft_icon;
    }
    public String getTvSetInfo_Name() {
        return tvSetInfo_Name;
    }

    public void setTvSetInfo_Name(String tvSetInfo_Name) {
        this.tvSetInfo_Name = tvSetInfo_Name;
    }

    public Drawable getIvRight_icon() {
        return ivRight_icon;
    }

    public void setIvRight_icon(Drawable ivRight_icon) {
        this.ivRight_icon = ivRight_icon;
    }
}
