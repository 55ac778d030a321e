package com.lordavo.rccsec.bean;

/**
 * 设备描述
 */
public class DeviceDesc {
}
