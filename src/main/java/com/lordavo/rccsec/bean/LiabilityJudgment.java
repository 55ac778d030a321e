/*
 * Holds one entry of the liability-judgment content as title, text and a picture id.
 */
package com.lordavo.rccsec.bean;

/**
 * One liability-judgment entry read from the assets: title, text and picture id.
 */
public class LiabilityJudgment {
    private String title;
    private String info;
    /**
     * Android resource id of the picture; 0 until set, and 0 is never a valid resource id.
     */
    private int iconId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
