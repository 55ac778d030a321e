/*
 * Response wrapper that adds one field, alarmMedia, to the common ApiResponse; Gson fills it from
 * the JSON key of the same name.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

/**
 * Answer of v500/SnapshotPicture (Gson): the picture just taken.
 */
public class SnapshotRsp extends ApiResponse {
    private SpeedBehavior alarmMedia;

    public SpeedBehavior getAlarmMedia() {
        return alarmMedia;
    }

    public void setAlarmMedia(SpeedBehavior alarmMedia) {
        this.alarmMedia = alarmMedia;
    }
}
