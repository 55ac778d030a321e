/*
 * Shows the camera's settings as a vertical list of nine text lines, created in the constructor in
 * a fixed order: time, version, camera, volume, GPS, mute, lock, sensitivity and wakeup. Each
 * setter rewrites only its own line as a localized label, a colon and the value. A line stays
 * empty until its setter runs. show asks the hosting DVRMainActivity to display this page.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.camera_4g.activity.DVRMainActivity;

/**
 * The camera's settings page: one line per setting the camera reports. It replaces the main area
 * of DVRMainActivity while shown.
 */
public class DVRSettingView extends LinearLayout {
    private final TextView timeView;
    private final TextView versionView;
    private final TextView cameraView;
    private final TextView volumeView;
    private final TextView gpsView;
    private final TextView muteView;
    private final TextView lockView;
    private final TextView sensitiveView;
    private final TextView wakeupView;

    public DVRSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        timeView = addLine();
        versionView = addLine();
        cameraView = addLine();
        volumeView = addLine();
        gpsView = addLine();
        muteView = addLine();
        lockView = addLine();
        sensitiveView = addLine();
        wakeupView = addLine();
    }

    private TextView addLine() {
        TextView line = new TextView(getContext());
        addView(line);
        return line;
    }

    private String text(int id, Object value) {
        // With label text L and value 5, the line reads "L: 5"; boolean values print as true or
        // false.
        return getContext().getString(id) + ": " + value;
    }

    public void show() {
        ((DVRMainActivity) getContext()).showSettingView(true);
    }

    public void setDvrTime(long week, long tid, long ts) {
        // The three numbers are joined with single spaces, for example "2 15 300".
        timeView.setText(text(R.string.dvr_4g_setting_time, week + " " + tid + " " + ts));
    }

    public void setDeviceInfo(String currentVersion, String newVersion) {
        // The current version comes first, then a slash, then the new one.
        versionView.setText(text(R.string.dvr_4g_setting_version, currentVersion + " / " + newVersion));
    }

    public void setCameraStatus(int index, String name) {
        cameraView.setText(text(R.string.dvr_4g_setting_camera, index + " " + name));
    }

    public void setVolumeStatus(int max, int current) {
        // The current value comes first: setVolumeStatus(10, 3) shows "3/10".
        volumeView.setText(text(R.string.dvr_4g_setting_volume, current + "/" + max));
    }

    public void setDvrGps(boolean active) {
        gpsView.setText(text(R.string.dvr_4g_setting_gps, active));
    }

    public void setDvrMute(boolean active) {
        muteView.setText(text(R.string.dvr_4g_setting_mute, active));
    }

    public void setGsensorLock(int index) {
        lockView.setText(text(R.string.dvr_4g_setting_lock, index));
    }

    public void setGsensorSensitive(int index) {
        sensitiveView.setText(text(R.string.dvr_4g_setting_sensitive, index));
    }

    public void setGsensorWakeup(int index) {
        wakeupView.setText(text(R.string.dvr_4g_setting_wakeup, index));
    }
}
