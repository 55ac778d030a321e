/*
 * Read-only holder of a firmware version string; there is no setter.
 */
package com.lordavo.rccsec.bean;

/**
 * 设备描述
 */
public class DeviceDesc {
    private String firmware_version;

    public String getFirmware_version() {
        return firmware_version;
    }
}
