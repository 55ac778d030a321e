/*
 * Adds two URL strings and an int duration to the ApiResponse base, each with a plain getter and
 * setter that neither validate nor transform the value.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

public class RealtimePlayRsp extends ApiResponse {
    private String artcPollUrl;
    /**
     * Defaults to 0, and both strings default to null until set.
     */
    private int duration;
    private String pollUrl;

    public String getArtcPollUrl() {
        return artcPollUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getPollUrl() {
        return pollUrl;
    }

    public void setArtcPollUrl(String artcPollUrl) {
        this.artcPollUrl = artcPollUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPollUrl(String pollUrl) {
        this.pollUrl = pollUrl;
    }
}
