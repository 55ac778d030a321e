/*
 * Holds the location-sharing state: a flag string, a numeric status and a url.
 */
package com.lordavo.rccsec.bean;

/**
 * Location sharing state (GetLocShareFlag).
 */
public class LocShareObject {
    private String flag;
    /**
     * Status stays 0 until set; its other values are not interpreted here.
     */
    private int status;
    private String url;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
