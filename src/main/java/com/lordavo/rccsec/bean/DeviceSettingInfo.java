package com.lordavo.rccsec.bean;

/**
 * 设备设置信息
 */
public class DeviceSettingInfo {

    private int cameraType;

    public int getCameraType() {
        return cameraType;
    }
}
